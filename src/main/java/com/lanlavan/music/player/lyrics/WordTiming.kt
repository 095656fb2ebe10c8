package com.lanlavan.music.player.lyrics

/**
 * One timed word inside a synced lyrics line.
 */
data class WordTiming(
    val startMs: Long,
    val endMs: Long,
    val text: String,
)
