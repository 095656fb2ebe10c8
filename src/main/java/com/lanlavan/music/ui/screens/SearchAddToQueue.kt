/*
 * Binds a song to its add-to-queue callback as a no-argument action.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchAddToQueue(
    val onAddToQueue: (Song) -> Unit,
    val song: Song
) : () -> Unit {
    override fun invoke() {
        onAddToQueue(song)
        return
    }
}
