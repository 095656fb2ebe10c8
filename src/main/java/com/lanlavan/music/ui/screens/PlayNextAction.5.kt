package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

/**
 * Fixes the song at construction, so the row gets a no-argument play-next action.
 */
class PlayNextAction(private val onPlayNext: (Song) -> Unit, private val song: Song) : () -> Unit {
    override fun invoke() { onPlayNext(song) }
}
