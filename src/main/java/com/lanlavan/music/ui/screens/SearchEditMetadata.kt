/*
 * Binds a song to its edit-metadata callback as a no-argument action.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchEditMetadata(
    val onEditMetadata: (Song) -> Unit,
    val song: Song
) : () -> Unit {
    override fun invoke() {
        onEditMetadata(song)
        return
    }
}
