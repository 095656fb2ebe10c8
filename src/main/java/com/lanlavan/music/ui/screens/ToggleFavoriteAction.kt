/*
 * Binds one song to a favorite-toggling callback, which runs when invoked.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class ToggleFavoriteAction(private val onToggleFavorite: (Song) -> Unit, private val song: Song) : () -> Unit {
    /**
     * Builds that callback from the view model's toggleFavorite for callers that have no callback
     * of their own.
     */
    constructor(viewModel: MusicPlayerViewModel, song: Song) : this({ viewModel.toggleFavorite(song = it) }, song)

    public override fun invoke() {
        onToggleFavorite(song)
    }
}
