/*
 * Callback that passes the captured song to the view model's addToQueue each time it is invoked.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class AddToQueueAction(private val viewModel: MusicPlayerViewModel, private val song: Song) : () -> Unit {
    private fun perform() {
        viewModel.addToQueue(song)
    }

    override fun invoke() {
        perform()
    }
}
