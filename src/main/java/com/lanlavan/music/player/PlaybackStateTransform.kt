/*
 * Receives the song, play state, position, shuffle flag and repeat mode together in one suspend
 * call.
 */
package com.lanlavan.music.player

import com.lanlavan.music.data.model.Song

class PlaybackStateTransform {
    suspend operator fun invoke(
        song: Song?,
        isPlaying: Boolean,
        position: Long,
        shuffle: Boolean,
        repeat: RepeatMode,
    ) {
    }
}
