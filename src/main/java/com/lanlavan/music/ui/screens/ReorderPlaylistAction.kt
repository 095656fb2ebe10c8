package com.lanlavan.music.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class ReorderPlaylistAction(private val viewModel: MusicPlayerViewModel, private val categoryName: String, private val playlistSongsList: SnapshotStateList<Song>) : () -> Unit {
    public override fun invoke() {
        // Runs when a drag ends and saves the list's current order, sent as song ids, for the
        // playlist whose id is categoryName.
        viewModel.reorderPlaylistSongs(playlistId = categoryName, songIds = playlistSongsList.map(transform = { it.id }))
    }
}
