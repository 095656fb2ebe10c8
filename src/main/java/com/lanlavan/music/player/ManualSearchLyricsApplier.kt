/*
 * Applies lyrics from a manual search if their song is still current. A non-empty result is
 * romanized, published and saved as custom lyrics for that song.
 */
package com.lanlavan.music.player

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.player.lyrics.LyricsRepository
import com.lanlavan.music.player.lyrics.SyncedLyrics

class ManualSearchLyricsApplier(
    private val manager: AudioPlayerManager,
    private val song: Song,
    private val result: SyncedLyrics?,
) {
    fun apply() {
        if (manager._currentSong.value?.id == song.id) {
            if (result != null && result.lines.isNotEmpty()) {
                // The song's earlier lyrics are dropped first, or their romanized lines are served
                LyricsRepository.clearBadCacheForSong(manager.context, song)
                val romanized = LyricsRepository.romanizeLyrics(result, song.id)
                manager._syncedLyrics.value = romanized
                LyricsRepository.applyCustomLyrics(manager.context, song, romanized)
            }
        }
        // Cleared on every call, even when the song has changed or the search found nothing.
        manager._isSearchingLyrics.value = false
    }
}
