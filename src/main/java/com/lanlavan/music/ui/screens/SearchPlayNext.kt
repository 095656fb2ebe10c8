/*
 * Binds a song to its play-next callback as a no-argument action.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchPlayNext(
    val onPlayNext: (Song) -> Unit,
    val song: Song
) : () -> Unit {
    override fun invoke() {
        onPlayNext(song)
        return
    }
}
