package com.lanlavan.music.data.model

// ─── Playlist ────────────────────────────────────────────────────────────────

data class Playlist(
    val id: String,

    val name: String,
    val isSmart: Boolean = false,
    val description: String? = null,
    // Unix timestamp in milliseconds
    val dateCreated: Long = System.currentTimeMillis()
)
