package com.lanlavan.music.ui.viewmodel

import com.lanlavan.music.data.model.Song

internal suspend fun resetSongTitle(viewModel: MusicPlayerViewModel, song: Song) {
    // Stores a null renamed title, and the queue gets the same copy so both match.
    val updated = song.copy(renamedTitle = null)
    viewModel.repository.updateSong(updated)
    viewModel.playerManager.updateSongInQueue(updated)
}
