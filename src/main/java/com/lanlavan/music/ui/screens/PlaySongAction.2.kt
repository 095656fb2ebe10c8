package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

/**
 * This click handler is bound to one song, so remember can cache it for each song.
 */
internal class PlaySongAction(
    val onPlaySong: (Song) -> Unit,
    val song: Song
) : () -> Unit {
    /**
     * Forwards the captured song to onPlaySong and returns nothing.
     */
    override fun invoke() {
        onPlaySong(song)
        return
    }
}
