package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

/**
 * Toggles the captured song's favorite status through the view model when invoked, as a
 * no-argument callback.
 */
internal class ToggleFavoriteAction(
    private val viewModel: MusicPlayerViewModel,
    private val song: Song
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleFavorite(song)
    }
}
