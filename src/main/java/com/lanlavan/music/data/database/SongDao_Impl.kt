/*
 * Implements SongDao on Room's SQLite connection API for songs, playlists, playlist membership,
 * notifications and playback history. Writes go through entity adapters built once in init, or
 * through the private execute helper. Each write runs in performSuspending as a writable
 * transaction; one-shot reads run in performSuspending read-only and outside a transaction.
 * Observable reads use createFlow, which runs the query again whenever one of its listed tables
 * changes. Row mapping is shared: readSongs turns any result carrying the song columns into Song
 * objects, historyFlow does the same for HistoryEntry, and bindSong fills the eighteen song
 * placeholders for both insert and update.
 */
package com.lanlavan.music.data.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.lanlavan.music.data.model.AppNotification
import com.lanlavan.music.data.model.HistoryEntry
import com.lanlavan.music.data.model.PlaybackHistory
import com.lanlavan.music.data.model.Playlist
import com.lanlavan.music.data.model.PlaylistSongCrossRef
import com.lanlavan.music.data.model.Song
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ktlint", "NAME_SHADOWING", "UNCHECKED_CAST", "ConvertToStringTemplate", "RedundantVisibilityModifier", "UNUSED_ANONYMOUS_PARAMETER", "PropertyName", "RemoveRedundantQualifierName", "MemberVisibilityCanBePrivate", "RedundantWith", "LocalVariableName", "PrivatePropertyName")
public class SongDao_Impl(
  __db: RoomDatabase,
) : SongDao {
  /**
   * The database every statement runs on; its connections are only borrowed inside
   * performSuspending or createFlow blocks and are never kept in a field.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfSong: EntityInsertAdapter<Song>

  private val __insertAdapterOfPlaylist: EntityInsertAdapter<Playlist>

  private val __insertAdapterOfPlaylistSongCrossRef: EntityInsertAdapter<PlaylistSongCrossRef>

  private val __insertAdapterOfAppNotification: EntityInsertAdapter<AppNotification>

  private val __insertAdapterOfPlaybackHistory: EntityInsertAdapter<PlaybackHistory>

  private val __deleteAdapterOfSong: EntityDeleteOrUpdateAdapter<Song>

  private val __deleteAdapterOfPlaylist: EntityDeleteOrUpdateAdapter<Playlist>

  private val __deleteAdapterOfPlaylistSongCrossRef: EntityDeleteOrUpdateAdapter<PlaylistSongCrossRef>

  private val __deleteAdapterOfAppNotification: EntityDeleteOrUpdateAdapter<AppNotification>

  private val __updateAdapterOfSong: EntityDeleteOrUpdateAdapter<Song>
  /**
   * Each adapter pairs one SQL statement with a bind that fills its ? placeholders from an entity,
   * numbered from 1 in the order of the column list, so the SQL text and the bind indices have to
   * change together.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfSong = object : EntityInsertAdapter<Song>() {
      // OR REPLACE means inserting a song whose id is already stored deletes the old row and
      // inserts the new one, instead of failing on the primary key.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `songs` (`id`,`title`,`artist`,`album`,`duration`,`path`,`isFavorite`,`playCount`,`dateAdded`,`genre`,`albumArtUri`,`year`,`composer`,`trackNumber`,`isHidden`,`renamedTitle`,`lastPlayedTime`,`discNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Song) {
        bindSong(statement, entity)
      }
    }
    this.__insertAdapterOfPlaylist = object : EntityInsertAdapter<Playlist>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `playlists` (`id`,`name`,`isSmart`,`description`,`dateCreated`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Playlist) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        // Booleans are stored as 1 or 0, and the readers turn them back with != 0.
        statement.bindLong(3, if (entity.isSmart) 1L else 0L)
        val _tmpDescription: String? = entity.description
        // A null description is bound as SQL NULL, since bindText takes only a non-null String.
        if (_tmpDescription == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDescription)
        }
        statement.bindLong(5, entity.dateCreated)
      }
    }
    this.__insertAdapterOfPlaylistSongCrossRef = object : EntityInsertAdapter<PlaylistSongCrossRef>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `playlist_song_cross_ref` (`playlistId`,`songId`,`position`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PlaylistSongCrossRef) {
        statement.bindText(1, entity.playlistId)
        statement.bindText(2, entity.songId)
        // position is an Int widened to a long, because SQLite integers are 64-bit.
        statement.bindLong(3, entity.position.toLong())
      }
    }
    // An id of 0 is bound as NULL, so SQLite hands out the next AUTOINCREMENT id.
    this.__insertAdapterOfAppNotification = object : EntityInsertAdapter<AppNotification>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `app_notifications` (`id`,`title`,`body`,`timestamp`,`isRead`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AppNotification) {
        // Because of the nullif in the query, id 0 becomes NULL and gets a new row id; any other
        // id replaces the row that has it.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.body)
        statement.bindLong(4, entity.timestamp)
        statement.bindLong(5, if (entity.isRead) 1L else 0L)
      }
    }
    this.__insertAdapterOfPlaybackHistory = object : EntityInsertAdapter<PlaybackHistory>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `playback_history` (`id`,`songId`,`playedTimestamp`,`playbackDuration`,`completionPercentage`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PlaybackHistory) {
        // Same id rule as notifications: an entry built with id 0 gets a fresh row id instead of
        // overwriting a row with id 0.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.songId)
        statement.bindLong(3, entity.playedTimestamp)
        statement.bindLong(4, entity.playbackDuration)
        // completionPercentage is a Float stored as REAL; the readers turn it back with toFloat.
        statement.bindDouble(5, entity.completionPercentage.toDouble())
      }
    }
    this.__deleteAdapterOfSong = object : EntityDeleteOrUpdateAdapter<Song>() {
      // Deletes match on the primary key alone, so the other fields of the passed entity play no
      // part.
      protected override fun createQuery(): String = "DELETE FROM `songs` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Song) {
        statement.bindText(1, entity.id)
      }
    }
    this.__deleteAdapterOfPlaylist = object : EntityDeleteOrUpdateAdapter<Playlist>() {
      protected override fun createQuery(): String = "DELETE FROM `playlists` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Playlist) {
        statement.bindText(1, entity.id)
      }
    }
    this.__deleteAdapterOfPlaylistSongCrossRef = object : EntityDeleteOrUpdateAdapter<PlaylistSongCrossRef>() {
      // A membership row is identified by both ids; position plays no part, so a caller may pass
      // any position.
      protected override fun createQuery(): String =
          "DELETE FROM `playlist_song_cross_ref` WHERE `playlistId` = ? AND `songId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PlaylistSongCrossRef) {
        statement.bindText(1, entity.playlistId)
        statement.bindText(2, entity.songId)
      }
    }
    this.__deleteAdapterOfAppNotification = object : EntityDeleteOrUpdateAdapter<AppNotification>() {
      protected override fun createQuery(): String = "DELETE FROM `app_notifications` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AppNotification) {
        statement.bindLong(1, entity.id)
      }
    }
    // UPDATE keeps the row in place, so its playlist memberships are not cascaded away.
    this.__updateAdapterOfSong = object : EntityDeleteOrUpdateAdapter<Song>() {
      // OR ABORT makes a constraint failure undo this statement and throw, rather than replace
      // another row.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `songs` SET `id` = ?,`title` = ?,`artist` = ?,`album` = ?,`duration` = ?,`path` = ?,`isFavorite` = ?,`playCount` = ?,`dateAdded` = ?,`genre` = ?,`albumArtUri` = ?,`year` = ?,`composer` = ?,`trackNumber` = ?,`isHidden` = ?,`renamedTitle` = ?,`lastPlayedTime` = ?,`discNumber` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Song) {
        bindSong(statement, entity)
        // bindSong fills indices 1 to 18 with the SET values and index 19 is the WHERE id, so the
        // song is matched by its id and that id is written back unchanged.
        statement.bindText(19, entity.id)
      }
    }
  }

  /**
   * The whole list is inserted inside one transaction, so a failure partway through rolls back
   * every song of the call.
   */
  public override suspend fun insertSongs(songs: List<Song>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSong.insert(_connection, songs)
  }

  public override suspend fun insertSong(song: Song): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSong.insert(_connection, song)
  }

  /**
   * handle returns the number of matched rows, which is dropped here: deleting a song that is not
   * stored does nothing and raises no error.
   */
  public override suspend fun deleteSong(song: Song): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfSong.handle(_connection, song)
  }

  /**
   * Updating an id that is not stored changes no row and reports nothing.
   */
  public override suspend fun updateSong(song: Song): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfSong.handle(_connection, song)
  }

  public override suspend fun insertPlaylist(playlist: Playlist): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPlaylist.insert(_connection, playlist)
  }

  public override suspend fun deletePlaylist(playlist: Playlist): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfPlaylist.handle(_connection, playlist)
  }

  public override suspend fun insertPlaylistSongCrossRef(crossRef: PlaylistSongCrossRef): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPlaylistSongCrossRef.insert(_connection, crossRef)
  }

  public override suspend fun deletePlaylistSongCrossRef(crossRef: PlaylistSongCrossRef): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfPlaylistSongCrossRef.handle(_connection, crossRef)
  }

  public override suspend fun insertNotification(notification: AppNotification): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAppNotification.insert(_connection, notification)
  }

  public override suspend fun deleteNotification(notification: AppNotification): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfAppNotification.handle(_connection, notification)
  }

  public override suspend fun insertPlaybackHistory(history: PlaybackHistory): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPlaybackHistory.insert(_connection, history)
  }

  /**
   * Favourites come first, then the newest additions; hidden songs are included, and the flow runs
   * again on any write to songs.
   */
  public override fun getAllSongs(): Flow<List<Song>> =
      songListFlow("SELECT * FROM songs ORDER BY isFavorite DESC, dateAdded DESC")

  /**
   * LIMIT 1 together with firstOrNull gives null when no song has the id.
   */
  public override suspend fun getSongById(songId: String): Song? {
    val _sql: String = "SELECT * FROM songs WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, songId)
        readSongs(_stmt).firstOrNull()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Unordered and unfiltered, so hidden songs are included.
   */
  public override suspend fun getAllSongsList(): List<Song> = songList("SELECT * FROM songs")

  public override fun getFavoriteSongs(): Flow<List<Song>> =
      songListFlow("SELECT * FROM songs WHERE isFavorite = 1 ORDER BY dateAdded DESC")

  public override fun getHiddenSongs(): Flow<List<Song>> =
      songListFlow("SELECT * FROM songs WHERE isHidden = 1 ORDER BY id DESC")

  public override suspend fun getHiddenSongsList(): List<Song> =
      songList("SELECT * FROM songs WHERE isHidden = 1")

  /**
   * Only the playlists table is watched, so adding songs to a playlist does not emit this list
   * again.
   */
  public override fun getAllPlaylists(): Flow<List<Playlist>> {
    val _sql: String = "SELECT * FROM playlists ORDER BY dateCreated DESC"
    return createFlow(__db, false, arrayOf("playlists")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIsSmart: Int = getColumnIndexOrThrow(_stmt, "isSmart")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDateCreated: Int = getColumnIndexOrThrow(_stmt, "dateCreated")
        val _result: MutableList<Playlist> = mutableListOf()
        while (_stmt.step()) {
          // description is the only nullable playlist column, so it alone is checked with isNull.
          val _tmpDescription: String? = if (_stmt.isNull(_columnIndexOfDescription)) null else
              _stmt.getText(_columnIndexOfDescription)
          _result.add(Playlist(_stmt.getText(_columnIndexOfId), _stmt.getText(_columnIndexOfName),
              _stmt.getLong(_columnIndexOfIsSmart).toInt() != 0, _tmpDescription,
              _stmt.getLong(_columnIndexOfDateCreated)))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getSongsForPlaylist(playlistId: String): Flow<List<Song>> {
    val _sql: String =
        "SELECT s.*, ps.position FROM songs s INNER JOIN playlist_song_cross_ref ps ON s.id = ps.songId WHERE ps.playlistId = ? ORDER BY ps.position"
    // Both tables are watched, so the flow emits again when a song's data or the playlist's
    // membership changes. The extra position column is ignored by readSongs, which looks columns
    // up by name.
    return createFlow(__db, false, arrayOf("songs", "playlist_song_cross_ref")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, playlistId)
        readSongs(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearPlaylistSongs(playlistId: String) {
    // Removes membership rows only; the playlist row and the songs stay.
    execute("DELETE FROM playlist_song_cross_ref WHERE playlistId = ?") { it.bindText(1, playlistId) }
  }

  public override suspend fun updatePlaylistSongPosition(playlistId: String, songId: String, position: Int) {
    // Changes no row when the song is not in the playlist.
    execute("UPDATE playlist_song_cross_ref SET position = ? WHERE playlistId = ? AND songId = ?") {
      it.bindLong(1, position.toLong())
      it.bindText(2, playlistId)
      it.bindText(3, songId)
    }
  }

  public override suspend fun getMaxPositionInPlaylist(playlistId: String): Int? {
    // An aggregate without GROUP BY returns one row even for an empty playlist, holding NULL; that
    // is returned as null rather than 0, so an empty playlist can be told apart from one whose
    // last song sits at position 0.
    val _sql: String = "SELECT MAX(ps.position) FROM playlist_song_cross_ref ps WHERE ps.playlistId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, playlistId)
        if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0).toInt() else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Every play is its own row; the constant 1 fills timesPlayed so that all history queries give
   * historyFlow the same columns. The inner join leaves out history rows whose song is no longer
   * in songs.
   */
  public override fun getPlaybackHistory(): Flow<List<HistoryEntry>> =
      historyFlow("SELECT ph.id, s.id as songId, ph.playedTimestamp, ph.playbackDuration, ph.completionPercentage, s.title, s.artist, s.album, s.duration, s.path, s.albumArtUri, s.isFavorite, s.renamedTitle, s.isHidden, 1 AS timesPlayed FROM songs s INNER JOIN playback_history ph ON s.id = ph.songId ORDER BY ph.playedTimestamp DESC")

  /**
   * The full history cut to the ten newest plays; a song played twice among them appears twice.
   */
  public override fun getRecentlyPlayedSongs(): Flow<List<HistoryEntry>> =
      historyFlow("SELECT ph.id, s.id as songId, ph.playedTimestamp, ph.playbackDuration, ph.completionPercentage, s.title, s.artist, s.album, s.duration, s.path, s.albumArtUri, s.isFavorite, s.renamedTitle, s.isHidden, 1 AS timesPlayed FROM songs s INNER JOIN playback_history ph ON s.id = ph.songId ORDER BY ph.playedTimestamp DESC LIMIT 10")

  /**
   * Plays are grouped by song and counted into timesPlayed, keeping the ten songs with the most
   * rows: three rows for song A and one for song B put A, with 3, ahead of B, with 1.
   */
  public override fun getMostPlayedSongs(): Flow<List<HistoryEntry>> =
      historyFlow("SELECT ph.id, s.id as songId, ph.playedTimestamp, ph.playbackDuration, ph.completionPercentage, s.title, s.artist, s.album, s.duration, s.path, s.albumArtUri, s.isFavorite, s.renamedTitle, s.isHidden, COUNT(ph.id) AS timesPlayed FROM songs s INNER JOIN playback_history ph ON s.id = ph.songId GROUP BY s.id ORDER BY COUNT(ph.id) DESC LIMIT 10")

  /**
   * The ten newest by dateAdded, hidden songs included.
   */
  public override fun getRecentlyAddedSongs(): Flow<List<Song>> =
      songListFlow("SELECT * FROM songs ORDER BY dateAdded DESC LIMIT 10")

  public override fun getAllNotifications(): Flow<List<AppNotification>> {
    val _sql: String = "SELECT * FROM app_notifications ORDER BY timestamp DESC"
    // Watches app_notifications only, so any insert, delete or clear of notifications emits the
    // list again, newest first.
    return createFlow(__db, false, arrayOf("app_notifications")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
        val _result: MutableList<AppNotification> = mutableListOf()
        while (_stmt.step()) {
          _result.add(AppNotification(_stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfTitle),
              _stmt.getText(_columnIndexOfBody), _stmt.getLong(_columnIndexOfTimestamp),
              _stmt.getLong(_columnIndexOfIsRead).toInt() != 0))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearAllNotifications() {
    // The empty bind fits a statement with no placeholders.
    execute("DELETE FROM app_notifications") {}
  }

  public override suspend fun deleteHistoryEntryById(id: Long) {
    // Removes one play by its row id.
    execute("DELETE FROM playback_history WHERE id = ?") { it.bindLong(1, id) }
  }

  public override suspend fun deleteHistoryEntriesBySongId(songId: String) {
    // Removes every play of the song.
    execute("DELETE FROM playback_history WHERE songId = ?") { it.bindText(1, songId) }
  }

  public override suspend fun getLastHistoryEntryForSong(songId: String): PlaybackHistory? {
    // The song's newest play by playedTimestamp, or null when the song has no history.
    val _sql: String =
        "SELECT * FROM playback_history WHERE songId = ? ORDER BY playedTimestamp DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, songId)
        if (_stmt.step()) {
          // Column indexes are looked up inline here, since at most one row is read.
          PlaybackHistory(_stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
              _stmt.getText(getColumnIndexOrThrow(_stmt, "songId")),
              _stmt.getLong(getColumnIndexOrThrow(_stmt, "playedTimestamp")),
              _stmt.getLong(getColumnIndexOrThrow(_stmt, "playbackDuration")),
              _stmt.getDouble(getColumnIndexOrThrow(_stmt, "completionPercentage")).toFloat())
        } else {
          null
        }
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearPlaybackHistory() {
    execute("DELETE FROM playback_history") {}
  }

  /**
   * Runs one parameterised write in its own transaction. One step is enough because DELETE and
   * UPDATE return no rows; bindArgs must bind every placeholder of _sql. The statement is closed
   * even if binding or stepping throws.
   */
  private suspend fun execute(_sql: String, bindArgs: (SQLiteStatement) -> Unit) {
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        bindArgs(_stmt)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Read-only and outside a transaction; returns an empty list when no row matches.
   */
  private suspend fun songList(_sql: String): List<Song> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      readSongs(_stmt)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Every song-list flow watches only the songs table.
   */
  private fun songListFlow(_sql: String): Flow<List<Song>> = createFlow(__db, false, arrayOf("songs")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      readSongs(_stmt)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Both joined tables are watched, so a new play or an edited song emits the history again. The
   * query must name its columns id, songId and the rest, plus timesPlayed, or
   * getColumnIndexOrThrow throws.
   */
  private fun historyFlow(_sql: String): Flow<List<HistoryEntry>> =
      createFlow(__db, false, arrayOf("songs", "playback_history")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfSongId: Int = getColumnIndexOrThrow(_stmt, "songId")
      val _columnIndexOfPlayedTimestamp: Int = getColumnIndexOrThrow(_stmt, "playedTimestamp")
      val _columnIndexOfPlaybackDuration: Int = getColumnIndexOrThrow(_stmt, "playbackDuration")
      val _columnIndexOfCompletionPercentage: Int = getColumnIndexOrThrow(_stmt, "completionPercentage")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
      val _columnIndexOfAlbum: Int = getColumnIndexOrThrow(_stmt, "album")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
      val _columnIndexOfAlbumArtUri: Int = getColumnIndexOrThrow(_stmt, "albumArtUri")
      val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
      val _columnIndexOfRenamedTitle: Int = getColumnIndexOrThrow(_stmt, "renamedTitle")
      val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
      val _columnIndexOfTimesPlayed: Int = getColumnIndexOrThrow(_stmt, "timesPlayed")
      val _result: MutableList<HistoryEntry> = mutableListOf()
      while (_stmt.step()) {
        _result.add(HistoryEntry(_stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfSongId),
            _stmt.getLong(_columnIndexOfPlayedTimestamp), _stmt.getLong(_columnIndexOfPlaybackDuration),
            _stmt.getDouble(_columnIndexOfCompletionPercentage).toFloat(),
            _stmt.getText(_columnIndexOfTitle), _stmt.getText(_columnIndexOfArtist),
            _stmt.getText(_columnIndexOfAlbum), _stmt.getLong(_columnIndexOfDuration),
            _stmt.getText(_columnIndexOfPath), textOrNull(_stmt, _columnIndexOfAlbumArtUri),
            _stmt.getLong(_columnIndexOfIsFavorite).toInt() != 0,
            textOrNull(_stmt, _columnIndexOfRenamedTitle), _stmt.getLong(_columnIndexOfIsHidden).toInt() != 0,
            _stmt.getLong(_columnIndexOfTimesPlayed).toInt()))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * SQLiteStatement getters have no nullable form, so nullable columns are checked with isNull
     * first.
     */
    private fun textOrNull(_stmt: SQLiteStatement, index: Int): String? =
        if (_stmt.isNull(index)) null else _stmt.getText(index)

    /**
     * Integers are read as long and narrowed to Int; used for trackNumber and discNumber.
     */
    private fun intOrNull(_stmt: SQLiteStatement, index: Int): Int? =
        if (_stmt.isNull(index)) null else _stmt.getLong(index).toInt()

    private fun bindTextOrNull(statement: SQLiteStatement, index: Int, value: String?) {
      if (value == null) statement.bindNull(index) else statement.bindText(index, value)
    }

    /**
     * Shared by the insert and update statements, whose column lists hold the same eighteen
     * columns in the same order, so index n means the same column in both.
     */
    private fun bindSong(statement: SQLiteStatement, entity: Song) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.title)
      statement.bindText(3, entity.artist)
      statement.bindText(4, entity.album)
      statement.bindLong(5, entity.duration)
      statement.bindText(6, entity.path)
      statement.bindLong(7, if (entity.isFavorite) 1L else 0L)
      statement.bindLong(8, entity.playCount.toLong())
      statement.bindLong(9, entity.dateAdded)
      // genre is non-null and bound as plain text; the nullable strings go through bindTextOrNull.
      statement.bindText(10, entity.genre)
      bindTextOrNull(statement, 11, entity.albumArtUri)
      bindTextOrNull(statement, 12, entity.year)
      bindTextOrNull(statement, 13, entity.composer)
      val _tmpTrackNumber: Int? = entity.trackNumber
      // Null track and disc numbers stay NULL instead of becoming 0.
      if (_tmpTrackNumber == null) statement.bindNull(14) else statement.bindLong(14, _tmpTrackNumber.toLong())
      statement.bindLong(15, if (entity.isHidden) 1L else 0L)
      bindTextOrNull(statement, 16, entity.renamedTitle)
      statement.bindLong(17, entity.lastPlayedTime)
      val _tmpDiscNumber: Int? = entity.discNumber
      if (_tmpDiscNumber == null) statement.bindNull(18) else statement.bindLong(18, _tmpDiscNumber.toLong())
    }

    /**
     * Reads from the statement's current position until step returns false, so the caller must
     * have bound its arguments and not yet stepped. Columns are resolved by name once, before the
     * loop, which lets any query that selects the song columns use it, even with extra columns
     * such as position.
     */
    private fun readSongs(_stmt: SQLiteStatement): List<Song> {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
      val _columnIndexOfAlbum: Int = getColumnIndexOrThrow(_stmt, "album")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
      val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
      val _columnIndexOfPlayCount: Int = getColumnIndexOrThrow(_stmt, "playCount")
      val _columnIndexOfDateAdded: Int = getColumnIndexOrThrow(_stmt, "dateAdded")
      val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
      val _columnIndexOfAlbumArtUri: Int = getColumnIndexOrThrow(_stmt, "albumArtUri")
      val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
      val _columnIndexOfComposer: Int = getColumnIndexOrThrow(_stmt, "composer")
      val _columnIndexOfTrackNumber: Int = getColumnIndexOrThrow(_stmt, "trackNumber")
      val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
      val _columnIndexOfRenamedTitle: Int = getColumnIndexOrThrow(_stmt, "renamedTitle")
      val _columnIndexOfLastPlayedTime: Int = getColumnIndexOrThrow(_stmt, "lastPlayedTime")
      val _columnIndexOfDiscNumber: Int = getColumnIndexOrThrow(_stmt, "discNumber")
      val _result: MutableList<Song> = mutableListOf()
      while (_stmt.step()) {
        _result.add(Song(_stmt.getText(_columnIndexOfId), _stmt.getText(_columnIndexOfTitle),
            _stmt.getText(_columnIndexOfArtist), _stmt.getText(_columnIndexOfAlbum),
            _stmt.getLong(_columnIndexOfDuration), _stmt.getText(_columnIndexOfPath),
            _stmt.getLong(_columnIndexOfIsFavorite).toInt() != 0, _stmt.getLong(_columnIndexOfPlayCount).toInt(),
            _stmt.getLong(_columnIndexOfDateAdded), _stmt.getText(_columnIndexOfGenre),
            textOrNull(_stmt, _columnIndexOfAlbumArtUri), textOrNull(_stmt, _columnIndexOfYear),
            textOrNull(_stmt, _columnIndexOfComposer), intOrNull(_stmt, _columnIndexOfTrackNumber),
            _stmt.getLong(_columnIndexOfIsHidden).toInt() != 0, textOrNull(_stmt, _columnIndexOfRenamedTitle),
            _stmt.getLong(_columnIndexOfLastPlayedTime), intOrNull(_stmt, _columnIndexOfDiscNumber)))
      }
      return _result
    }

    /**
     * This DAO binds only text, integer and real columns, so it needs no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
