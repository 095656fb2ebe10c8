package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

/**
 * Fixes the song at construction, so the row gets a no-argument add-to-queue action.
 */
class AddToQueueAction(private val onAddToQueue: (Song) -> Unit, private val song: Song) : () -> Unit {
    override fun invoke() { onAddToQueue(song) }
}
