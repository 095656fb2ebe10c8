package com.lanlavan.music.player.lyrics

/**
 * Parsed/loaded synced lyrics.
 * [hasWordTiming] indicates whether any line carries per-word timing.
 */
data class SyncedLyrics(
    val lines: List<SyncedLine>,
    val source: LyricsSource,
    val hasWordTiming: Boolean = lines.any { it.words.isNotEmpty() },
) {
    companion object {
        /**
         * With no lines, hasWordTiming defaults to false for this shared instance.
         */
        val EMPTY = SyncedLyrics(emptyList(), LyricsSource.NONE)
    }
}
