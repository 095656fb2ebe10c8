/*
 * A no-argument callback that, each time it is invoked, passes its captured song to
 * viewModel.resetSongTitle.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class ResetSongTitleAction(
    private val viewModel: MusicPlayerViewModel,
    private val song: Song,
) : () -> Unit {

    override fun invoke() {
        viewModel.resetSongTitle(song)
    }
}
