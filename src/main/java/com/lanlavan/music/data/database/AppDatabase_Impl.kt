/*
 * Implements AppDatabase by supplying the SQL that creates and drops the six tables, the expected
 * schema an opened file is checked against, the invalidation tracker and the DAO instances. Room
 * gets its open hooks from createOpenDelegate: createAllTables runs on a new file, onOpen runs on
 * every open, and onPreMigrate, onValidateSchema and onPostMigrate surround an upgrade. The same
 * six table names are repeated in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so a table added in one of them must be added in
 * all.
 */
package com.lanlavan.music.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built on first use and then reused for the life of this database object. Kotlin's
   * default lazy mode is synchronized, so concurrent first calls still share one instance.
   */
  private val songDao: Lazy<SongDao> = lazy {
    SongDao_Impl(this)
  }

  private val romanizedLyricDao: Lazy<RomanizedLyricDao> = lazy {
    RomanizedLyricDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(10,
        "bc3bd9ce41d7e25b1543b0064ed0bc8e", "2cb5f00ee90290df9fe8e50a1d9f7892") {
      // Runs on a fresh or wiped file; IF NOT EXISTS turns each statement into a no-op when the
      // object is already there. The composite index on (isHidden, isFavorite) can serve filters
      // on both columns or on isHidden alone.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `songs` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `album` TEXT NOT NULL, `duration` INTEGER NOT NULL, `path` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `playCount` INTEGER NOT NULL, `dateAdded` INTEGER NOT NULL, `genre` TEXT NOT NULL, `albumArtUri` TEXT, `year` TEXT, `composer` TEXT, `trackNumber` INTEGER, `isHidden` INTEGER NOT NULL, `renamedTitle` TEXT, `lastPlayedTime` INTEGER NOT NULL, `discNumber` INTEGER, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_songs_isHidden` ON `songs` (`isHidden`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_songs_isFavorite` ON `songs` (`isFavorite`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_songs_playCount` ON `songs` (`playCount`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_songs_dateAdded` ON `songs` (`dateAdded`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_songs_renamedTitle` ON `songs` (`renamedTitle`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_songs_isHidden_isFavorite` ON `songs` (`isHidden`, `isFavorite`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `isSmart` INTEGER NOT NULL, `description` TEXT, `dateCreated` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The primary key is the pair, so a song appears at most once in a playlist, and position
        // carries its order there. Deleting a playlist or a song cascades to these rows, but only
        // while onOpen has turned foreign keys on.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `playlist_song_cross_ref` (`playlistId` TEXT NOT NULL, `songId` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `songId`), FOREIGN KEY(`playlistId`) REFERENCES `playlists`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`songId`) REFERENCES `songs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_song_cross_ref_playlistId` ON `playlist_song_cross_ref` (`playlistId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_song_cross_ref_songId` ON `playlist_song_cross_ref` (`songId`)")
        // songId is the whole key, so a song holds at most one cached row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `romanized_lyrics` (`songId` TEXT NOT NULL, `serializedLyrics` TEXT NOT NULL, `originalLyricsHash` INTEGER NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`songId`))")
        // playback_history has no foreign key to songs, so its rows remain after a song is
        // deleted. AUTOINCREMENT keeps deleted ids from being handed out again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `playback_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` TEXT NOT NULL, `playedTimestamp` INTEGER NOT NULL, `playbackDuration` INTEGER NOT NULL, `completionPercentage` REAL NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isRead` INTEGER NOT NULL)")
        // This row stores the identity hash that later opens compare against the first hash passed
        // to RoomOpenDelegate.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bc3bd9ce41d7e25b1543b0064ed0bc8e')")
      }

      // Used by the destructive fallback set in AppDatabase. It drops every table so
      // createAllTables can rebuild them, and all stored data is lost.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `songs`")
        connection.execSQL("DROP TABLE IF EXISTS `playlists`")
        connection.execSQL("DROP TABLE IF EXISTS `playlist_song_cross_ref`")
        connection.execSQL("DROP TABLE IF EXISTS `romanized_lyrics`")
        connection.execSQL("DROP TABLE IF EXISTS `playback_history`")
        connection.execSQL("DROP TABLE IF EXISTS `app_notifications`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      // Removes full-text-search sync triggers before migrating; this schema declares no FTS
      // tables.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Rebuilds, table by table, the schema this code expects and compares it with what read
      // finds in the open file. The first table that differs returns false with an Expected/Found
      // message, and opening then fails. True is returned only after all six tables match, so a
      // migration that leaves a column, index or key different from createAllTables is caught
      // here.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0 when
        // not part of it) and default value. Here id alone has position 1. albumArtUri, year,
        // composer, trackNumber, renamedTitle and discNumber are false for not-null, matching the
        // CREATE TABLE above.
        val _columnsSongs: MutableMap<String, TableInfo.Column> = mutableMapOf("id" to Column("id",
            "TEXT", true, 1, null, 1),
            "title" to Column("title", "TEXT", true, 0, null, 1), "artist" to Column("artist",
            "TEXT", true, 0, null, 1), "album" to Column("album", "TEXT", true, 0, null, 1),
            "duration" to Column("duration", "INTEGER", true, 0, null, 1), "path" to
            Column("path", "TEXT", true, 0, null, 1), "isFavorite" to Column("isFavorite",
            "INTEGER", true, 0, null, 1), "playCount" to Column("playCount", "INTEGER", true, 0,
            null, 1), "dateAdded" to Column("dateAdded", "INTEGER", true, 0, null, 1), "genre" to
            Column("genre", "TEXT", true, 0, null, 1), "albumArtUri" to Column("albumArtUri",
            "TEXT", false, 0, null, 1), "year" to Column("year", "TEXT", false, 0, null, 1),
            "composer" to Column("composer", "TEXT", false, 0, null, 1), "trackNumber" to
            Column("trackNumber", "INTEGER", false, 0, null, 1), "isHidden" to Column("isHidden",
            "INTEGER", true, 0, null, 1), "renamedTitle" to Column("renamedTitle", "TEXT", false, 0,
            null, 1), "lastPlayedTime" to Column("lastPlayedTime", "INTEGER", true, 0, null, 1),
            "discNumber" to Column("discNumber", "INTEGER", false, 0, null, 1))
        val _foreignKeysSongs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Index names, columns and ASC orders must match the CREATE INDEX statements exactly. A
        // missing or renamed index fails the comparison even when every column agrees.
        val _indicesSongs: MutableSet<TableInfo.Index> = mutableSetOf(Index("index_songs_isHidden",
            false, listOf("isHidden"), listOf("ASC")), Index("index_songs_isFavorite", false,
            listOf("isFavorite"), listOf("ASC")), Index("index_songs_playCount", false,
            listOf("playCount"), listOf("ASC")), Index("index_songs_dateAdded", false,
            listOf("dateAdded"), listOf("ASC")), Index("index_songs_renamedTitle", false,
            listOf("renamedTitle"), listOf("ASC")), Index("index_songs_isHidden_isFavorite", false,
            listOf("isHidden", "isFavorite"), listOf("ASC", "ASC")))
        val _infoSongs: TableInfo = TableInfo("songs", _columnsSongs, _foreignKeysSongs,
            _indicesSongs)
        val _existingSongs: TableInfo = read(connection, "songs")
        // equals compares columns, foreign keys and indices together.
        if (!_infoSongs.equals(_existingSongs)) {
          return ValidationResult(false,
              """
              |songs(com.lanlavan.music.data.model.Song).
              | Expected:
              |""".trimMargin() + _infoSongs + """
              | Found:
              |""".trimMargin() + _existingSongs)
        }
        val _columnsPlaylists: MutableMap<String, TableInfo.Column> = mutableMapOf("id" to
            Column("id", "TEXT", true, 1, null, 1), "name" to Column("name", "TEXT", true, 0, null,
            1), "isSmart" to Column("isSmart", "INTEGER", true, 0, null, 1), "description" to
            Column("description", "TEXT", false, 0, null, 1), "dateCreated" to Column("dateCreated",
            "INTEGER", true, 0, null, 1))
        val _foreignKeysPlaylists: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPlaylists: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPlaylists: TableInfo = TableInfo("playlists", _columnsPlaylists,
            _foreignKeysPlaylists, _indicesPlaylists)
        val _existingPlaylists: TableInfo = read(connection, "playlists")
        if (!_infoPlaylists.equals(_existingPlaylists)) {
          return ValidationResult(false,
              """
              |playlists(com.lanlavan.music.data.model.Playlist).
              | Expected:
              |""".trimMargin() + _infoPlaylists + """
              | Found:
              |""".trimMargin() + _existingPlaylists)
        }
        // Positions 1 and 2 record the order of the composite key, matching PRIMARY
        // KEY(`playlistId`, `songId`).
        val _columnsPlaylistSongCrossRef: MutableMap<String, TableInfo.Column> =
            mutableMapOf("playlistId" to Column("playlistId", "TEXT", true, 1, null, 1),
            "songId" to Column("songId", "TEXT", true, 2, null, 1), "position" to
            Column("position", "INTEGER", true, 0, null, 1))
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns. Both entries therefore read as CASCADE on delete and NO
        // ACTION on update.
        val _foreignKeysPlaylistSongCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf(ForeignKey("playlists",
            "CASCADE", "NO ACTION", listOf("playlistId"), listOf("id")), ForeignKey("songs",
            "CASCADE", "NO ACTION", listOf("songId"), listOf("id")))
        val _indicesPlaylistSongCrossRef: MutableSet<TableInfo.Index> = mutableSetOf(Index("index_playlist_song_cross_ref_playlistId",
            false, listOf("playlistId"), listOf("ASC")),
            Index("index_playlist_song_cross_ref_songId", false, listOf("songId"), listOf("ASC")))
        val _infoPlaylistSongCrossRef: TableInfo = TableInfo("playlist_song_cross_ref",
            _columnsPlaylistSongCrossRef, _foreignKeysPlaylistSongCrossRef,
            _indicesPlaylistSongCrossRef)
        val _existingPlaylistSongCrossRef: TableInfo = read(connection, "playlist_song_cross_ref")
        if (!_infoPlaylistSongCrossRef.equals(_existingPlaylistSongCrossRef)) {
          return ValidationResult(false,
              """
              |playlist_song_cross_ref(com.lanlavan.music.data.model.PlaylistSongCrossRef).
              | Expected:
              |""".trimMargin() + _infoPlaylistSongCrossRef + """
              | Found:
              |""".trimMargin() + _existingPlaylistSongCrossRef)
        }
        val _columnsRomanizedLyricCache: MutableMap<String, TableInfo.Column> =
            mutableMapOf("songId" to Column("songId", "TEXT", true, 1, null, 1),
            "serializedLyrics" to Column("serializedLyrics", "TEXT", true, 0, null, 1),
            "originalLyricsHash" to Column("originalLyricsHash", "INTEGER", true, 0, null, 1),
            "cachedAt" to Column("cachedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysRomanizedLyricCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRomanizedLyricCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRomanizedLyricCache: TableInfo = TableInfo("romanized_lyrics",
            _columnsRomanizedLyricCache, _foreignKeysRomanizedLyricCache,
            _indicesRomanizedLyricCache)
        val _existingRomanizedLyricCache: TableInfo = read(connection, "romanized_lyrics")
        if (!_infoRomanizedLyricCache.equals(_existingRomanizedLyricCache)) {
          return ValidationResult(false,
              """
              |romanized_lyrics(com.lanlavan.music.data.model.RomanizedLyricCache).
              | Expected:
              |""".trimMargin() + _infoRomanizedLyricCache + """
              | Found:
              |""".trimMargin() + _existingRomanizedLyricCache)
        }
        val _columnsPlaybackHistory: MutableMap<String, TableInfo.Column> = mutableMapOf("id" to
            Column("id", "INTEGER", true, 1, null, 1), "songId" to Column("songId", "TEXT", true, 0,
            null, 1), "playedTimestamp" to Column("playedTimestamp", "INTEGER", true, 0, null, 1),
            "playbackDuration" to Column("playbackDuration", "INTEGER", true, 0, null, 1),
            "completionPercentage" to Column("completionPercentage", "REAL", true, 0, null, 1))
        val _foreignKeysPlaybackHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPlaybackHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPlaybackHistory: TableInfo = TableInfo("playback_history", _columnsPlaybackHistory,
            _foreignKeysPlaybackHistory, _indicesPlaybackHistory)
        val _existingPlaybackHistory: TableInfo = read(connection, "playback_history")
        if (!_infoPlaybackHistory.equals(_existingPlaybackHistory)) {
          return ValidationResult(false,
              """
              |playback_history(com.lanlavan.music.data.model.PlaybackHistory).
              | Expected:
              |""".trimMargin() + _infoPlaybackHistory + """
              | Found:
              |""".trimMargin() + _existingPlaybackHistory)
        }
        val _columnsAppNotifications: MutableMap<String, TableInfo.Column> = mutableMapOf("id" to
            Column("id", "INTEGER", true, 1, null, 1), "title" to Column("title", "TEXT", true, 0,
            null, 1), "body" to Column("body", "TEXT", true, 0, null, 1), "timestamp" to
            Column("timestamp", "INTEGER", true, 0, null, 1), "isRead" to Column("isRead",
            "INTEGER", true, 0, null, 1))
        val _foreignKeysAppNotifications: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppNotifications: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAppNotifications: TableInfo = TableInfo("app_notifications", _columnsAppNotifications,
            _foreignKeysAppNotifications, _indicesAppNotifications)
        val _existingAppNotifications: TableInfo = read(connection, "app_notifications")
        if (!_infoAppNotifications.equals(_existingAppNotifications)) {
          return ValidationResult(false,
              """
              |app_notifications(com.lanlavan.music.data.model.AppNotification).
              | Expected:
              |""".trimMargin() + _infoAppNotifications + """
              | Found:
              |""".trimMargin() + _existingAppNotifications)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * No shadow tables or views exist, so both maps stay empty. A table left off the six names would
   * not refresh queries that read it when it is written.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "songs", "playlists",
        "playlist_song_cross_ref", "romanized_lyrics", "playback_history", "app_notifications")
  }

  /**
   * Deletes the rows of the six tables while keeping the schema. The true argument tells Room
   * foreign keys are present, as playlist_song_cross_ref declares them.
   */
  public override fun clearAllTables() {
    super.performClear(true, "songs", "playlists", "playlist_song_cross_ref", "romanized_lyrics",
        "playback_history", "app_notifications")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing, so Room
   * can check that the builder supplied them.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out
      Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    _typeConvertersMap.put(SongDao::class, SongDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RomanizedLyricDao::class, RomanizedLyricDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto migrations are declared here, and this hook and createAllTables' neighbour
   * createAutoMigrations both return empty collections. With the builder in AppDatabase adding no
   * manual migrations, a version change takes the destructive fallback.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the lazily built DAO, so repeated calls give the same object.
   */
  public override fun songDao(): SongDao = songDao.value

  public override fun romanizedLyricDao(): RomanizedLyricDao = romanizedLyricDao.value
}
