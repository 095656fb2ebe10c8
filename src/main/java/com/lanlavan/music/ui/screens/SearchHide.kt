/*
 * Binds a song to its hide callback as a no-argument action.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchHide(
    val onHide: (Song) -> Unit,
    val song: Song
) : () -> Unit {
    override fun invoke() {
        onHide(song)
        return
    }
}
