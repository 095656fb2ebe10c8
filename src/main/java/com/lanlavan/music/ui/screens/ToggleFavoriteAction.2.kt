/*
 * Callback that forwards the captured song to the view model's toggleFavorite each time it is
 * invoked, reading no favorite state itself.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class ToggleFavoriteAction(
        private val viewModel: MusicPlayerViewModel,
        private val song: Song
) : () -> Unit {
    private fun perform() {
        viewModel.toggleFavorite(song)
    }

    override fun invoke() {
        perform()
    }
}
