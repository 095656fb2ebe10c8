/*
 * Adds the captured song to the view model's queue when invoked, as a no-argument callback.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class AddToQueueAction(
    private val viewModel: MusicPlayerViewModel,
    private val song: Song
) : () -> Unit {
    override fun invoke() {
        viewModel.addToQueue(song)
    }
}
