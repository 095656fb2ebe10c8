/*
 * Callback that passes the captured song to the view model's playNext each time it runs; invoke
 * only delegates to perform.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class PlayNextAction(private val viewModel: MusicPlayerViewModel, private val song: Song) : () -> Unit {
    private fun perform() {
        viewModel.playNext(song)
    }

    override fun invoke() {
        perform()
    }
}
