package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

/**
 * Fixes the song at construction, so the row gets a no-argument share action.
 */
class ShareAction(private val onShare: (Song) -> Unit, private val song: Song) : () -> Unit {
    override fun invoke() { onShare(song) }
}
