/*
 * Publishes loaded lyrics to the manager's state only if their song is still the current one, so
 * results that arrive for an earlier song are dropped.
 */
package com.lanlavan.music.player

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.player.lyrics.DisplayMode
import com.lanlavan.music.player.lyrics.LyricsSyncEngine
import com.lanlavan.music.player.lyrics.SyncedLyrics

class LyricsApplier(
    private val manager: AudioPlayerManager,
    private val song: Song,
    private val lyrics: List<LyricLine>,
    private val romanized: SyncedLyrics,
    private val songIsNonLatin: Boolean,
) {
    fun apply() {
        if (manager._currentSong.value?.id == song.id) {
            manager._currentLyrics.value = lyrics
            manager._syncedLyrics.value = romanized

            // Non-Latin songs switch to romanized display; for other songs the display mode stays
            // as it was.
            if (songIsNonLatin) {
                manager._displayMode.value = DisplayMode.ROMANIZED
            }

            // With no synced lines the index is -1, so no line is marked active.
            val idx = if (romanized.lines.isNotEmpty()) {
                LyricsSyncEngine.getActiveLineIndex(
                    romanized,
                    manager._currentPosition.value
                )
            } else -1
            manager._activeLyricIndex.value = idx
        }
    }
}
