/*
 * Hides the captured song through the view model when invoked, packaged as a no-argument callback.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class HideSongAction(
    private val viewModel: MusicPlayerViewModel,
    private val song: Song
) : () -> Unit {
    override fun invoke() {
        viewModel.hideSong(song)
    }
}
