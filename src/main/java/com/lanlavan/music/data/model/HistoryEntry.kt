/*
 * Holds one row of the SongDao history queries, joining a playback_history row to its song's
 * columns. toSong keeps only the song fields.
 */
package com.lanlavan.music.data.model

/**
 * timesPlayed comes from the query: 1 in the plain history lists, and the per-song row count in
 * the most-played list.
 */
data class HistoryEntry(
    val id: Long,
    val songId: String,
    val playedTimestamp: Long,
    val playbackDuration: Long,
    val completionPercentage: Float,
    val title: String,
    val artist: String,
    val album: String,
    val duration: Long,
    val path: String,
    val albumArtUri: String?,
    val isFavorite: Boolean,
    val renamedTitle: String?,
    val isHidden: Boolean,
    val timesPlayed: Int = 1 // Number of times this specific history entry was played
) {
    /**
     * Converts this history entry to a Song object
     */
    fun toSong(): Song {
        // The Song id comes from songId, not id, because id is the history row's own key.
        return Song(
            id = songId,
            title = title,
            artist = artist,
            album = album,
            duration = duration,
            path = path,
            albumArtUri = albumArtUri,
            isFavorite = isFavorite,
            renamedTitle = renamedTitle,
            isHidden = isHidden
        )
    }
}
