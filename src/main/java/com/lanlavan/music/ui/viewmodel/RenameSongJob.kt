/*
 * Saves a trimmed custom title and gives the player queue the same updated copy.
 */
package com.lanlavan.music.ui.viewmodel

import com.lanlavan.music.data.model.Song

internal suspend fun renameSong(viewModel: MusicPlayerViewModel, song: Song, newTitle: String) {
    // For example, "  Intro " is stored as "Intro".
    val updated = song.copy(renamedTitle = newTitle.trim())
    viewModel.repository.updateSong(updated)
    // Sync with queue
    viewModel.playerManager.updateSongInQueue(updated)
}
