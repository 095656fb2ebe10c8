package com.lanlavan.music.data.model

// ─── Playlist-Song Cross Reference ───────────────────────────────────────────

data class PlaylistSongCrossRef(
    val playlistId: String,
    val songId: String,
    // Position in playlist
    val position: Int = 0
)
