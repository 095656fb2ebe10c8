/*
 * Binds a song to its rename callback as a no-argument action.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchRename(
    val onRename: (Song) -> Unit,
    val song: Song
) : () -> Unit {
    override fun invoke() {
        onRename(song)
        return
    }
}
