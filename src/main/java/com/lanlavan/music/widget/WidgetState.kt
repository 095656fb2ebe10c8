/*
 * Immutable snapshot of what the widgets render, with progress derived from position and duration.
 * The progress fraction is zero when duration is not positive and is clamped to 0–1. The percent
 * scales it to 0–10000, so 30000 of 120000 ms gives 2500. Equality is loosened so that sub-second
 * position changes compare equal.
 */
package com.lanlavan.music.widget

import com.lanlavan.music.player.RepeatMode

/**
 * Holds the current widget state for rendering.
 */
data class WidgetState(
    val songId: String = "",
    val title: String = "Not Playing",
    val artist: String = "Aurora Music",
    val album: String = "",
    val isPlaying: Boolean = false,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val isFavorite: Boolean = false,
    val shuffleEnabled: Boolean = false,
    val repeatMode: RepeatMode = RepeatMode.NONE,
    val artworkBytes: ByteArray? = null
) {
    /**
     * Progress as 0f-1f fraction.
     */
    val progressFraction: Float
        get() = if (durationMs > 0) (positionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f

    /**
     * Progress as 0-10000 int.
     */
    val progressPercent: Int
        get() = (progressFraction * 10000).toInt()

    /**
     * Position is compared by whole seconds through integer division, so 1000 ms and 1999 ms match
     * while 2000 ms does not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WidgetState) return false
        // album and artworkBytes are not compared
        return songId == other.songId &&
                title == other.title &&
                artist == other.artist &&
                isPlaying == other.isPlaying &&
                positionMs / 1000 == other.positionMs / 1000 && // update on second change
                durationMs == other.durationMs &&
                isFavorite == other.isFavorite &&
                shuffleEnabled == other.shuffleEnabled &&
                repeatMode == other.repeatMode
    }

    /**
     * Hashes only fields that equals also compares, so equal states always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = songId.hashCode()
        result = 31 * result + isPlaying.hashCode()
        result = 31 * result + isFavorite.hashCode()
        return result
    }
}
