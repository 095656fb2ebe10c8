package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class PlaySongAction(
    private val viewModel: MusicPlayerViewModel,
    private val song: Song,
    private val filteredSongs: List<Song>,
    private val currentFolderPathDelegate: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // The folder path is read at click time, so a folder change after this action was built is
        // still passed.
        viewModel.playSong(song, filteredSongs, "FOLDER", currentFolderPathDelegate.value)
    }
}
