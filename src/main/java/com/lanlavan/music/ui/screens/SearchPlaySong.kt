/*
 * Binds a song to its play-song callback as a no-argument action.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchPlaySong(
    val onPlaySong: (Song) -> Unit,
    val song: Song
) : () -> Unit {
    override fun invoke() {
        onPlaySong(song)
        return
    }
}
