package com.lanlavan.music.data.model

// ─── Scan Progress ───────────────────────────────────────────────────────────

data class ScanProgress(
    val songsScanned: Int = 0,
    val albumsCount: Int = 0,
    val artistsCount: Int = 0,
    val progressPercent: Int = 0,
    val totalSongs: Int = 0,
    val isScanning: Boolean = false
)
