/*
 * Increments the stored play count for one song by id through the manager's repository.
 */
package com.lanlavan.music.player

import com.lanlavan.music.data.model.Song

class PlayCountIncrementer(
    private val manager: AudioPlayerManager,
    private val song: Song,
) {
    suspend fun increment() {
        val repository = manager.repository
        repository.incrementPlayCount(song.id)
    }
}
