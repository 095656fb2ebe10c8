/*
 * Invoking it asks the view model to reset the bound song's title, exactly as ResetSongTitleAction
 * does.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class ResetSongTitleSortedAction(private val viewModel: MusicPlayerViewModel, private val song: Song) : () -> Unit {
    public override fun invoke() {
        viewModel.resetSongTitle(song)
    }
}
