package com.lanlavan.music.data.model

// ─── History ─────────────────────────────────────────────────────────────────

data class PlaybackHistory(
    val id: Long = 0,

    val songId: String,
    val playedTimestamp: Long,
    val playbackDuration: Long,
    val completionPercentage: Float
)
