package com.lanlavan.music.player

import com.lanlavan.music.data.model.Song

class RestorePlaybackStateAction(
    private val manager: AudioPlayerManager,
    private val savedPlayNextIdsString: String,
    private val savedQueueType: String,
    private val savedQueueId: String,
    private val originalQueueSongs: List<Song>,
    private val queueSongs: List<Song>,
    private val savedQueueIndex: Int,
    private val savedPos: Long,
    private val savedShuffle: Boolean,
    private val savedRepeat: String,
    private val savedEqEnabled: Boolean,
    private val savedPreamp: Float,
    private val savedBass: Float,
    private val savedTreble: Float,
    private val savedReverb: Float,
    private val savedSpeed: Float,
    private val savedPitch: Float,
) {
    fun restore() {
        // Cleared first, so restored ids replace any already queued instead of adding to them.
        manager.playNextIds.clear()
        if (savedPlayNextIdsString.isNotEmpty()) {
            manager.playNextIds.addAll(savedPlayNextIdsString.split(","))
        }
        manager._queueType.value = savedQueueType
        manager._queueId.value = savedQueueId
        manager.originalQueue = originalQueueSongs

        // With an empty saved queue, the current queue, index and song are left unchanged.
        if (queueSongs.isNotEmpty()) {
            manager._playbackQueue.value = queueSongs
            manager._queueIndex.value = savedQueueIndex
            // An out-of-range index is still stored, but no song becomes current and no player is
            // loaded.
            if (savedQueueIndex in queueSongs.indices) {
                val song = queueSongs[savedQueueIndex]
                manager._currentSong.value = song
                manager.loadLyricsForSong(song)
                manager.loadArtworkAsync(song)
                manager._activeLyricIndex.value = -1
                manager._currentPosition.value = savedPos
                manager._duration.value = song.duration
                if (!song.path.startsWith("synth://")) {
                    manager.exoPlayer1.clearMediaItems()
                    manager.exoPlayer2.clearMediaItems()
                    // Both players get the same items, so a queue index names the same song in
                    // either.
                    val mediaItems = queueSongs.map { manager.createMediaItem(it) }
                    manager.exoPlayer1.addMediaItems(mediaItems)
                    manager.exoPlayer2.addMediaItems(mediaItems)
                    val player = manager.getCurrentPlayer()
                    // Seeks to the saved index and position, then prepares; play is not called
                    // here.
                    player.seekTo(savedQueueIndex, savedPos)
                    player.prepare()
                }
            }
        }

        manager._shuffleEnabled.value = savedShuffle
        // The players' own shuffle is forced off whatever savedShuffle holds; only the manager's
        // flag keeps it.
        manager.exoPlayer1.shuffleModeEnabled = false
        manager.exoPlayer2.shuffleModeEnabled = false

        val mode = if (savedRepeat == "") {
            RepeatMode.ONE
        } else if (savedRepeat == "") {
            RepeatMode.ALL
        } else {
            RepeatMode.NONE
        }
        manager.setRepeatMode(mode)

        manager._equalizerEnabled.value = savedEqEnabled
        manager._preamp.value = savedPreamp
        manager._bassBoostValue.value = savedBass
        manager._trebleBoostValue.value = savedTreble
        manager._reverbValue.value = savedReverb
        manager._speedValue.value = savedSpeed
        manager._pitchValue.value = savedPitch

        // Runs after every effect value is written, so it reads the restored settings.
        manager.applyAudioEffects()
        val params = androidx.media3.common.PlaybackParameters(savedSpeed, savedPitch)
        manager.exoPlayer1.playbackParameters = params
        manager.exoPlayer2.playbackParameters = params
    }
}
