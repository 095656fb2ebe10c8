package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

/**
 * No-argument click handler that passes the favorite toggle for one captured song to the view
 * model.
 */
internal class ToggleFavoriteAction(private val viewModel: MusicPlayerViewModel, private val song: Song) : () -> Unit {
    public override fun invoke() {
        viewModel.toggleFavorite(song = song)
    }
}
