package com.lanlavan.music.player

/**
 * One lyric line with its time in milliseconds, its text, and optional translation and romanized
 * forms.
 */
data class LyricLine(
    val timeMs: Long,
    val text: String,
    val translation: String? = null,
    val romanized: String? = null,
)
