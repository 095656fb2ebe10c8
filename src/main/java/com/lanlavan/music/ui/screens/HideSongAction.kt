/*
 * Binds a song to the view model so that invoking it hides that song.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class HideSongAction(private val viewModel: MusicPlayerViewModel, private val song: Song) : () -> Unit {
    public override fun invoke() {
        viewModel.hideSong(song)
    }
}
