/*
 * Sits between the app and SongDao: most methods pass straight through, some filter hidden songs
 * out of flows, and others read a stored song, change it and write it back. Library scans query
 * MediaStore on the IO dispatcher and turn each row into a Song. They merge it with the stored row
 * so that user-set fields survive, then delete songs within the scan's scope that were not found;
 * scans not run silently publish progress through scanProgress and isScanning. Tag edits are
 * written back to MediaStore, and two maintenance calls measure and compact the database files.
 */
package com.lanlavan.music.data.repository

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import com.lanlavan.music.data.database.AppDatabase
import com.lanlavan.music.data.database.SongDao
import com.lanlavan.music.data.model.AppNotification
import com.lanlavan.music.data.model.HistoryEntry
import com.lanlavan.music.data.model.PlaybackHistory
import com.lanlavan.music.data.model.Playlist
import com.lanlavan.music.data.model.PlaylistSongCrossRef
import com.lanlavan.music.data.model.ScanProgress
import com.lanlavan.music.data.model.Song
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Size of the database files on disk, as optimizeDatabase reports it before and after.
 */
data class StorageAnalysis(val totalDiskUsageKB: Long)

/**
 * The library: songs read from the device's MediaStore and kept in the songs table with what the
 * user added to them (favourites, play counts, hidden state, renamed titles, playlists, history).
 */
class MusicRepository(private val context: Context, private val songDao: SongDao) {

    /**
     * Written only by scans that are not silent; after a scan the last counts stay, with
     * isScanning false.
     */
    private val _scanProgress = MutableStateFlow(ScanProgress())
    val scanProgress: StateFlow<ScanProgress> = _scanProgress.asStateFlow()

    private val _isScanning = MutableStateFlow(false)
    val isScanning: StateFlow<Boolean> = _isScanning.asStateFlow()

    // Both this and getAllPlaylists() are read; the JVM name keeps them apart
    @get:JvmName("allPlaylists")
    val allPlaylists: Flow<List<Playlist>> = songDao.getAllPlaylists()

    // Hidden songs stay out of the library's lists; getHiddenSongs() lists them.
    fun getAllSongs(): Flow<List<Song>> = songDao.getAllSongs().map { songs -> songs.filterNot { it.isHidden } }

    /**
     * Unfiltered, so hidden songs are included, unlike getAllSongs.
     */
    suspend fun getAllSongsList(): List<Song> = songDao.getAllSongsList()

    suspend fun getSongById(id: String): Song? = songDao.getSongById(id)

    /**
     * The DAO query includes hidden favourites; they are removed here.
     */
    fun getFavoriteSongs(): Flow<List<Song>> = songDao.getFavoriteSongs().map { songs -> songs.filterNot { it.isHidden } }

    fun getHiddenSongs(): Flow<List<Song>> = songDao.getHiddenSongs()

    suspend fun getHiddenSongsList(): List<Song> = songDao.getHiddenSongsList()

    /**
     * The DAO keeps ten rows before hidden ones are removed, so this may hold fewer than ten
     * songs.
     */
    fun getRecentlyAddedSongs(): Flow<List<Song>> = songDao.getRecentlyAddedSongs().map { songs -> songs.filterNot { it.isHidden } }

    /**
     * A song played twice among the last ten plays shows once, at its latest play.
     */
    fun getRecentlyPlayedSongs(): Flow<List<Song>> =
        songDao.getRecentlyPlayedSongs().map { entries -> entries.map { it.toSong() }.distinctBy { it.id } }

    /**
     * Hidden songs are not filtered out here, and the DAO's order by play count is kept.
     */
    fun getMostPlayedSongs(): Flow<List<Song>> =
        songDao.getMostPlayedSongs().map { entries -> entries.map { it.toSong() } }

    fun getPlaybackHistory(): Flow<List<HistoryEntry>> = songDao.getPlaybackHistory()

    /**
     * Matches the shown title, the artist or the album, ignoring case.
     */
    fun searchSongs(query: String): Flow<List<Song>> = songDao.getAllSongs().map { songs ->
        songs.filterNot { it.isHidden }.filter {
            // An empty query matches every visible song, since any string contains the empty
            // string.
            it.titleToShow.contains(query, ignoreCase = true) ||
                    it.artist.contains(query, ignoreCase = true) ||
                    it.album.contains(query, ignoreCase = true)
        }
    }

    suspend fun updateSong(song: Song) = songDao.updateSong(song)

    suspend fun deleteSong(song: Song) = songDao.deleteSong(song)

    suspend fun deleteSongByPath(path: String) {
        // Reads the whole library to find songs with exactly this path; when none matches, nothing
        // is deleted.
        songDao.getAllSongsList().filter { it.path == path }.forEach { songDao.deleteSong(it) }
    }

    /**
     * Flips the stored favourite state; the passed song may be an older copy.
     */
    suspend fun toggleFavorite(song: Song) {
        // The flip starts from the stored value; a song no longer stored is skipped.
        val stored = songDao.getSongById(song.id) ?: return
        songDao.updateSong(stored.copy(isFavorite = !stored.isFavorite))
    }

    /**
     * Counts one play and records it in the history that History, Recently played and Most played
     * read.
     */
    suspend fun incrementPlayCount(songId: String) {
        // Both writes use the same timestamp, so lastPlayedTime equals the new entry's
        // playedTimestamp; the play is logged as the song's full duration at 100 percent.
        val song = songDao.getSongById(songId) ?: return
        val now = System.currentTimeMillis()
        songDao.updateSong(song.copy(playCount = song.playCount + 1, lastPlayedTime = now))
        songDao.insertPlaybackHistory(
            PlaybackHistory(
                songId = songId,
                playedTimestamp = now,
                playbackDuration = song.duration,
                completionPercentage = 100f
            )
        )
    }

    // Playlists
    fun getAllPlaylists(): Flow<List<Playlist>> = songDao.getAllPlaylists()

    /**
     * Returns the same flow as getSongsInPlaylist.
     */
    fun getSongsForPlaylist(playlistId: String): Flow<List<Song>> = songDao.getSongsForPlaylist(playlistId)

    fun getSongsInPlaylist(playlistId: String): Flow<List<Song>> = songDao.getSongsForPlaylist(playlistId)

    suspend fun createPlaylist(name: String, description: String?) {
        // The id is playlist_ followed by the current time in milliseconds.
        songDao.insertPlaylist(
            Playlist(id = "playlist_" + System.currentTimeMillis(), name = name, description = description)
        )
    }

    suspend fun insertPlaylist(playlist: Playlist) = songDao.insertPlaylist(playlist)

    suspend fun deletePlaylist(playlist: Playlist) = songDao.deletePlaylist(playlist)

    /**
     * Adds the song at the end of the playlist.
     */
    suspend fun addSongToPlaylist(playlistId: String, songId: String) {
        // One past the highest position: with positions 0 to 4 the song goes to 5, and in an empty
        // playlist null becomes -1 + 1 = 0.
        val position = (songDao.getMaxPositionInPlaylist(playlistId) ?: -1) + 1
        songDao.insertPlaylistSongCrossRef(PlaylistSongCrossRef(playlistId, songId, position))
    }

    suspend fun addSongToPlaylistWithPosition(playlistId: String, songId: String, position: Int) {
        // The position is stored as given; other songs' positions are not shifted.
        songDao.insertPlaylistSongCrossRef(PlaylistSongCrossRef(playlistId, songId, position))
    }

    suspend fun removeSongFromPlaylist(playlistId: String, songId: String) {
        // Only the two ids matter to the delete; the remaining songs keep their positions, gaps
        // included.
        songDao.deletePlaylistSongCrossRef(PlaylistSongCrossRef(playlistId, songId))
    }

    /**
     * songIds holds the playlist's songs in their new order.
     */
    suspend fun reorderPlaylistSongs(playlistId: String, songIds: List<String>) {
        // Each song's position becomes its index: for [b, a], b gets 0 and a gets 1. Songs left
        // out of songIds keep their old positions, and ids not in the playlist update no row.
        songIds.forEachIndexed { index, songId -> songDao.updatePlaylistSongPosition(playlistId, songId, index) }
    }

    // History
    suspend fun clearHistory() = songDao.clearPlaybackHistory()

    /**
     * Removes every history row of the song, not a single play.
     */
    suspend fun deleteHistoryEntry(songId: String) = songDao.deleteHistoryEntriesBySongId(songId)

    // Notifications
    fun getAllNotifications(): Flow<List<AppNotification>> = songDao.getAllNotifications()

    suspend fun insertNotification(notification: AppNotification) = songDao.insertNotification(notification)

    suspend fun deleteNotification(notification: AppNotification) = songDao.deleteNotification(notification)

    suspend fun clearAllNotifications() = songDao.clearAllNotifications()

    // Library scan
    /**
     * Reads every music file MediaStore lists into the library. A silent scan leaves scanProgress
     * and isScanning as they are.
     */
    suspend fun scanLocalAudio(usePhysicalTags: Boolean, isSilent: Boolean) {
        scanMediaStore("${MediaStore.Audio.Media.IS_MUSIC} != 0", null, usePhysicalTags, isSilent) {
            !it.path.startsWith("synth://")
        }
    }

    /**
     * A visible scan that keeps MediaStore's values without reading the files' own tags.
     */
    suspend fun scanLocalSongs() = scanLocalAudio(usePhysicalTags = false, isSilent = false)

    /**
     * Scans the folder and its subfolders.
     */
    suspend fun scanFolder(path: String) {
        // Ending with one slash makes /Music and /Music/ both give /Music/, so the LIKE prefix
        // /Music/% and inScope match inside the folder but not a sibling such as /Musical.
        val folder = path.trimEnd('/') + "/"
        scanMediaStore("${MediaStore.Audio.Media.DATA} LIKE ?", arrayOf("$folder%"), false, false) {
            it.path.startsWith(folder)
        }
    }

    suspend fun scanSingleFile(file: File) {
        // The scope is this one path: if MediaStore no longer lists it, the stored song at that
        // path is removed.
        scanMediaStore("${MediaStore.Audio.Media.DATA} = ?", arrayOf(file.path), false, false) {
            it.path == file.path
        }
    }

    /**
     * Stores the rows that match the selection and whose files exist. Songs already in the library
     * are updated in place, since replacing a row would drop it from its playlists; library songs
     * within inScope that the scan did not find are removed.
     */
    private suspend fun scanMediaStore(
        selection: String,
        selectionArgs: Array<String>?,
        usePhysicalTags: Boolean,
        isSilent: Boolean,
        inScope: (Song) -> Boolean
    ) = withContext(Dispatchers.IO) {
        // Set before the query, so observers see the scan start even while MediaStore is still
        // being read.
        if (!isSilent) {
            _isScanning.value = true
            _scanProgress.value = ScanProgress(isScanning = true)
        }
        try {
            // A null cursor ends the scan with nothing changed; the finally below still resets the
            // progress state.
            val cursor = context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, selectionArgs, null
            ) ?: return@withContext
            val scanned = mutableListOf<Song>()
            cursor.use {
                // Sets, so each album and artist name counts once in the progress.
                val albums = HashSet<String>()
                val artists = HashSet<String>()
                while (it.moveToNext()) {
                    readSong(it, usePhysicalTags)?.let { song ->
                        scanned.add(song)
                        albums.add(song.album)
                        artists.add(song.artist)
                    }
                    // Rows skipped by readSong still count: on a 200-row cursor, position 49 gives
                    // 50 scanned and 50 * 100 / 200 = 25 percent. count is at least 1 here, since
                    // moveToNext has just succeeded.
                    if (!isSilent) {
                        _scanProgress.value = ScanProgress(
                            songsScanned = it.position + 1,
                            albumsCount = albums.size,
                            artistsCount = artists.size,
                            progressPercent = (it.position + 1) * 100 / it.count,
                            totalSongs = it.count,
                            isScanning = true
                        )
                    }
                }
            }

            // Ids are MediaStore _ID values as text, so a file keeps its stored row across scans
            // as long as MediaStore keeps its id.
            val existing = songDao.getAllSongsList().associateBy { it.id }
            val newSongs = mutableListOf<Song>()
            for (song in scanned) {
                val old = existing[song.id]
                if (old == null) {
                    newSongs.add(song)
                } else {
                    // Fields from the file come from the scan; the user's favourite, play count,
                    // hidden state, renamed title and last play time come from the stored row.
                    val kept = song.copy(
                        isFavorite = old.isFavorite,
                        playCount = old.playCount,
                        isHidden = old.isHidden,
                        renamedTitle = old.renamedTitle,
                        lastPlayedTime = old.lastPlayedTime
                    )
                    // Songs the scan leaves unchanged are not written, so observers of the songs
                    // table see no update for them.
                    if (kept != old) songDao.updateSong(kept)
                }
            }
            // Only ids missing from the table when it was read are inserted here.
            songDao.insertSongs(newSongs)
            val foundIds = scanned.mapTo(HashSet()) { it.id }
            // Removal is limited by inScope: a folder scan deletes only stored songs under that
            // folder.
            existing.values.filter { inScope(it) && it.id !in foundIds }.forEach { songDao.deleteSong(it) }
        } finally {
            if (!isSilent) {
                // The counts of the last row stay; only the percent and the flag change.
                _scanProgress.value = _scanProgress.value.copy(progressPercent = 100, isScanning = false)
                _isScanning.value = false
            }
        }
    }

    private fun readSong(cursor: Cursor, usePhysicalTags: Boolean): Song? {
        // Rows without a path or whose file is gone are skipped, and so count as not found: a
        // stored song for them is deleted when in scope.
        val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)) ?: return null
        if (!File(path).exists()) return null
        // TRACK holds the disc number in its thousands: 2003 is track 3 of disc 2.
        val track = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TRACK))
        val albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID))
        // getColumnIndex returns -1 where GENRE is not in the projection, below Android 11, and
        // the genre then becomes empty.
        val genreIndex = cursor.getColumnIndex(MediaStore.Audio.Media.GENRE)
        // The title falls back to the file name without extension; a year of 0 or less becomes
        // null, as does a track or disc part of 0.
        val song = Song(
            id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)).toString(),
            title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))
                ?: File(path).nameWithoutExtension,
            artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)) ?: "",
            album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)) ?: "",
            duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)),
            path = path,
            // MediaStore counts seconds
            dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)) * 1000,
            genre = (if (genreIndex >= 0) cursor.getString(genreIndex) else null) ?: "",
            albumArtUri = ContentUris.withAppendedId(ALBUM_ART_URI, albumId).toString(),
            year = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR)).takeIf { it > 0 }?.toString(),
            composer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.COMPOSER)),
            trackNumber = (track % 1000).takeIf { it > 0 },
            discNumber = (track / 1000).takeIf { it > 0 }
        )
        // Reading tags opens each file, so it is done only when asked for.
        return if (usePhysicalTags) readPhysicalTags(song) else song
    }

    /**
     * The file's own tags, where it has them, over what MediaStore gave.
     */
    private fun readPhysicalTags(song: Song): Song {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(song.path)
            // Blank tags count as absent, so the MediaStore value is kept.
            fun tag(key: Int): String? = retriever.extractMetadata(key)?.takeIf { it.isNotBlank() }
            song.copy(
                title = tag(MediaMetadataRetriever.METADATA_KEY_TITLE) ?: song.title,
                artist = tag(MediaMetadataRetriever.METADATA_KEY_ARTIST) ?: song.artist,
                album = tag(MediaMetadataRetriever.METADATA_KEY_ALBUM) ?: song.album,
                duration = tag(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: song.duration,
                genre = tag(MediaMetadataRetriever.METADATA_KEY_GENRE) ?: song.genre,
                year = tag(MediaMetadataRetriever.METADATA_KEY_YEAR) ?: song.year,
                composer = tag(MediaMetadataRetriever.METADATA_KEY_COMPOSER) ?: song.composer,
                // Tags may hold "3/12"
                trackNumber = tag(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER)?.substringBefore('/')?.toIntOrNull()
                    ?: song.trackNumber,
                discNumber = tag(MediaMetadataRetriever.METADATA_KEY_DISC_NUMBER)?.substringBefore('/')?.toIntOrNull()
                    ?: song.discNumber
            )
        } catch (e: Exception) {
            // Any failure to open or read the file keeps the MediaStore values.
            Log.e(TAG, "Could not read tags of ${song.path}", e)
            song
        } finally {
            // Released on every path, success or failure.
            retriever.release()
        }
    }

    /**
     * Writes the edited tags to the song's MediaStore entry, so that later scans read them back;
     * false where it can't, as for another app's file on Android 10 and later.
     */
    suspend fun updatePhysicalSongMetadata(
        song: Song,
        title: String,
        artist: String,
        album: String,
        genre: String,
        year: String,
        trackNumber: Int?
    ) = withContext(Dispatchers.IO) {
        // Only the given values are written; year goes in only if it parses as a number, so a
        // blank year leaves the stored one.
        val values = ContentValues().apply {
            put(MediaStore.Audio.Media.TITLE, title)
            put(MediaStore.Audio.Media.ARTIST, artist)
            put(MediaStore.Audio.Media.ALBUM, album)
            year.toIntOrNull()?.let { put(MediaStore.Audio.Media.YEAR, it) }
            // Encodes disc and track as MediaStore's TRACK does: disc 2, track 5 gives 2005; with
            // no disc number it is just 5.
            trackNumber?.let { put(MediaStore.Audio.Media.TRACK, (song.discNumber ?: 0) * 1000 + it) }
            // GENRE is written only on Android 11 and later, the same versions on which the
            // projection reads it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) put(MediaStore.Audio.Media.GENRE, genre)
        }
        try {
            // A song id that is not a number throws here and is reported as false.
            val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id.toLong())
            // The count of updated rows is not checked, so true means no exception was thrown,
            // even if no row changed.
            context.contentResolver.update(uri, values, null, null)
            true
        } catch (e: Exception) {
            Log.e(TAG, "Could not write tags of ${song.path}", e)
            false
        }
    }

    // Maintenance
    suspend fun analyzeStorage(): StorageAnalysis = withContext(Dispatchers.IO) {
        val db = context.getDatabasePath(DATABASE_NAME)
        // Adds the main file and its -wal and -shm companions; a missing file counts 0 bytes.
        val bytes = listOf(db, File(db.path + "-wal"), File(db.path + "-shm")).sumOf { it.length() }
        // The division truncates: 1536 bytes gives 1 KB.
        StorageAnalysis(totalDiskUsageKB = bytes / 1024)
    }

    /**
     * Rebuilds the database file without its free pages, then folds the write-ahead log back into
     * it.
     */
    suspend fun optimizeDatabase() = withContext(Dispatchers.IO) {
        val db = AppDatabase.getDatabase(context, this).openHelper.writableDatabase
        // VACUUM cannot run inside a transaction, so it is issued directly on the writable
        // database.
        db.execSQL("VACUUM")
        db.query("PRAGMA wal_checkpoint(TRUNCATE)").use { it.moveToFirst() }
    }

    companion object {
        private const val TAG = "MusicRepository"
        /**
         * The file name that analyzeStorage measures.
         */
        private const val DATABASE_NAME = "aurora_music_player_db"
        private val ALBUM_ART_URI: Uri = Uri.parse("content://media/external/audio/albumart")

        /**
         * listOfNotNull drops GENRE below Android 11, which is why readSong looks that column up
         * with getColumnIndex.
         */
        private val PROJECTION = listOfNotNull(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.YEAR,
            MediaStore.Audio.Media.COMPOSER,
            MediaStore.Audio.Media.GENRE.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.R }
        ).toTypedArray()
    }
}
