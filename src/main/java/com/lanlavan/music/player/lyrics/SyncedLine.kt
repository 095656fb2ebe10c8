/*
 * Holds one lyric line's timing, text, optional romanization and word timings.
 */
package com.lanlavan.music.player.lyrics

data class SyncedLine(
    val startMs: Long,
    val endMs: Long,
    val text: String,
    val romanized: String? = null,
    val words: List<WordTiming> = emptyList()  // Word-by-word timing
)
