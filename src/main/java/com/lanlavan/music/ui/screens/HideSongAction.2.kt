/*
 * Callback that forwards the captured song to the view model's hideSong each time it is invoked,
 * holding no state itself.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class HideSongAction(
        private val viewModel: MusicPlayerViewModel,
        private val song: Song
) : () -> Unit {
    private fun perform() {
        viewModel.hideSong(song)
    }

    override fun invoke() {
        perform()
    }
}
