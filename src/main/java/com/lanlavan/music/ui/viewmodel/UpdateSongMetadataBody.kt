/*
 * Pushes an edited song into the player manager's queue.
 */
package com.lanlavan.music.ui.viewmodel

import com.lanlavan.music.data.model.Song

internal fun MusicPlayerViewModel.updateSongMetadataBody(updatedSong: Song) {
    playerManager.updateSongInQueue(updatedSong)
}
