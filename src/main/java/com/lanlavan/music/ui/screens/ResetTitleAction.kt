package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

/**
 * Fixes the song at construction, so the row gets a no-argument reset-title action.
 */
class ResetTitleAction(private val onResetTitle: (Song) -> Unit, private val song: Song) : () -> Unit {
    override fun invoke() { onResetTitle(song) }
}
