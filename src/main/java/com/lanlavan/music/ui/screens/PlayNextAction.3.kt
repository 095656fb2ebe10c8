/*
 * Asks the view model to play the captured song next when invoked, as a no-argument callback.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class PlayNextAction(
    private val viewModel: MusicPlayerViewModel,
    private val song: Song
) : () -> Unit {
    override fun invoke() {
        viewModel.playNext(song)
    }
}
