/*
 * Declares the Room queries over songs, playlists, playlist membership, playback history and app
 * notifications. Methods that return Flow emit a new list whenever a table they read changes.
 * Suspend methods run once and return. A playlist's contents live in cross-ref rows ordered by
 * position. History reads join playback_history to songs and map each row into HistoryEntry.
 */
package com.lanlavan.music.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.lanlavan.music.data.model.AppNotification
import com.lanlavan.music.data.model.HistoryEntry
import com.lanlavan.music.data.model.PlaybackHistory
import com.lanlavan.music.data.model.Playlist
import com.lanlavan.music.data.model.PlaylistSongCrossRef
import com.lanlavan.music.data.model.Song
import kotlinx.coroutines.flow.Flow

@Dao
interface SongDao {
    /**
     * isFavorite DESC puts favorites (1) before the rest (0), and the newest dateAdded comes first
     * within each group.
     */
    @Query("SELECT * FROM songs ORDER BY isFavorite DESC, dateAdded DESC")
    fun getAllSongs(): Flow<List<Song>>

    /**
     * A song whose primary key already exists is overwritten rather than causing a failure.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSongs(songs: List<Song>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSong(song: Song)

    /**
     * The row is matched by primary key only. The other fields of the passed Song play no part.
     */
    @Delete
    suspend fun deleteSong(song: Song)

    /**
     * Returns null when no song has this id.
     */
    @Query("SELECT * FROM songs WHERE id = :songId LIMIT 1")
    suspend fun getSongById(songId: String): Song?

    @Query("SELECT * FROM songs")
    suspend fun getAllSongsList(): List<Song>

    @Query("SELECT * FROM songs WHERE isFavorite = 1 ORDER BY dateAdded DESC")
    fun getFavoriteSongs(): Flow<List<Song>>

    /**
     * The id is a String, so the order is text order: in DESC, "9" comes before "10".
     */
    @Query("SELECT * FROM songs WHERE isHidden = 1 ORDER BY id DESC")
    fun getHiddenSongs(): Flow<List<Song>>

    @Query("SELECT * FROM songs WHERE isHidden = 1")
    suspend fun getHiddenSongsList(): List<Song>

    /**
     * The row is matched by primary key. If no row has that key, nothing changes.
     */
    @Update
    suspend fun updateSong(song: Song)

    // Playlist queries
    @Query("SELECT * FROM playlists ORDER BY dateCreated DESC")
    fun getAllPlaylists(): Flow<List<Playlist>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlaylist(playlist: Playlist)

    @Delete
    suspend fun deletePlaylist(playlist: Playlist)
    
    // Playlist song operations
    @Query("SELECT s.*, ps.position FROM songs s INNER JOIN playlist_song_cross_ref ps ON s.id = ps.songId WHERE ps.playlistId = :playlistId ORDER BY ps.position")
    fun getSongsForPlaylist(playlistId: String): Flow<List<Song>>
    
    /**
     * Re-adding an existing membership replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlaylistSongCrossRef(crossRef: PlaylistSongCrossRef)
    
    @Delete
    suspend fun deletePlaylistSongCrossRef(crossRef: PlaylistSongCrossRef)
    
    /**
     * Removes only the membership rows. The songs themselves stay in the songs table.
     */
    @Query("DELETE FROM playlist_song_cross_ref WHERE playlistId = :playlistId")
    suspend fun clearPlaylistSongs(playlistId: String)
    
    /**
     * If the playlist and song do not match any cross-ref row, no row is updated.
     */
    @Query("UPDATE playlist_song_cross_ref SET position = :position WHERE playlistId = :playlistId AND songId = :songId")
    suspend fun updatePlaylistSongPosition(playlistId: String, songId: String, position: Int)
    
    /**
     * MAX over no rows yields NULL, hence Int?. Positions 0, 1 and 2 give 2, while an empty
     * playlist gives null.
     */
    @Query("SELECT MAX(ps.position) FROM playlist_song_cross_ref ps WHERE ps.playlistId = :playlistId")
    suspend fun getMaxPositionInPlaylist(playlistId: String): Int?
    
    // Playback history operations
    @Query("SELECT ph.id, s.id as songId, ph.playedTimestamp, ph.playbackDuration, ph.completionPercentage, s.title, s.artist, s.album, s.duration, s.path, s.albumArtUri, s.isFavorite, s.renamedTitle, s.isHidden, 1 AS timesPlayed FROM songs s INNER JOIN playback_history ph ON s.id = ph.songId ORDER BY ph.playedTimestamp DESC")
    fun getPlaybackHistory(): Flow<List<HistoryEntry>>

    /**
     * There is one entry per history row, so a song played three times among the latest ten
     * appears three times. timesPlayed is always 1 here.
     */
    @Query("SELECT ph.id, s.id as songId, ph.playedTimestamp, ph.playbackDuration, ph.completionPercentage, s.title, s.artist, s.album, s.duration, s.path, s.albumArtUri, s.isFavorite, s.renamedTitle, s.isHidden, 1 AS timesPlayed FROM songs s INNER JOIN playback_history ph ON s.id = ph.songId ORDER BY ph.playedTimestamp DESC LIMIT 10")
    fun getRecentlyPlayedSongs(): Flow<List<HistoryEntry>>

    /**
     * Ranks songs by their number of history rows, which timesPlayed carries. SQLite fills the
     * non-aggregated ph columns from one row of each group.
     */
    @Query("SELECT ph.id, s.id as songId, ph.playedTimestamp, ph.playbackDuration, ph.completionPercentage, s.title, s.artist, s.album, s.duration, s.path, s.albumArtUri, s.isFavorite, s.renamedTitle, s.isHidden, COUNT(ph.id) AS timesPlayed FROM songs s INNER JOIN playback_history ph ON s.id = ph.songId GROUP BY s.id ORDER BY COUNT(ph.id) DESC LIMIT 10")
    fun getMostPlayedSongs(): Flow<List<HistoryEntry>>

    /**
     * Returns the ten newest songs by dateAdded, with hidden songs included.
     */
    @Query("SELECT * FROM songs ORDER BY dateAdded DESC LIMIT 10")
    fun getRecentlyAddedSongs(): Flow<List<Song>>

    /**
     * An id of 0 lets SQLite assign a new key. An existing id overwrites that notification.
     */
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    suspend fun insertNotification(notification: AppNotification)

    @androidx.room.Delete
    suspend fun deleteNotification(notification: AppNotification)

    /**
     * Newest first by timestamp.
     */
    @Query("SELECT * FROM app_notifications ORDER BY timestamp DESC")
    fun getAllNotifications(): Flow<List<AppNotification>>

    /**
     * Removes every notification, whether read or not.
     */
    @Query("DELETE FROM app_notifications")
    suspend fun clearAllNotifications()
    
    // Add PlaybackHistory entry
    @androidx.room.Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    suspend fun insertPlaybackHistory(history: PlaybackHistory)
    
    // Delete PlaybackHistory entry by ID
    @Query("DELETE FROM playback_history WHERE id = :id")
    suspend fun deleteHistoryEntryById(id: Long)
    
    // Delete all PlaybackHistory entries for a specific song
    @Query("DELETE FROM playback_history WHERE songId = :songId")
    suspend fun deleteHistoryEntriesBySongId(songId: String)
    
    // Get most recent PlaybackHistory entry for a song
    @Query("SELECT * FROM playback_history WHERE songId = :songId ORDER BY playedTimestamp DESC LIMIT 1")
    suspend fun getLastHistoryEntryForSong(songId: String): PlaybackHistory?
    
    // Clear all PlaybackHistory
    @Query("DELETE FROM playback_history")
    suspend fun clearPlaybackHistory()
}
