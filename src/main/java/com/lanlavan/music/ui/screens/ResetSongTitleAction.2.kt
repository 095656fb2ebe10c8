/*
 * Resets the captured song's title through the view model when invoked, wrapped as a no-argument
 * callback.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class ResetSongTitleAction(
    private val viewModel: MusicPlayerViewModel,
    private val song: Song
) : () -> Unit {
    override fun invoke() {
        viewModel.resetSongTitle(song)
    }
}
