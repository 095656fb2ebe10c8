package com.lanlavan.music.data.model

// ─── Romanized Lyrics Cache ──────────────────────────────────────────────────

data class RomanizedLyricCache(
    val songId: String,

    val serializedLyrics: String,

    // Hash of the original (pre-romanized) lyrics
    val originalLyricsHash: Int,

    val cachedAt: Long = System.currentTimeMillis()
)
