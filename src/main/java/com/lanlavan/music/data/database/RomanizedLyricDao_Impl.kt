/*
 * Reads, writes and deletes rows of romanized_lyrics, keyed by songId, against the RoomDatabase
 * passed in. Every method runs its SQL through performSuspending, which supplies the connection.
 * The two boolean flags mark the work as read-only or as running inside a write transaction.
 * Inserts share one adapter built in init. The companion's runInsertCache reuses that adapter, so
 * a caller that already holds a connection can insert through the same SQL.
 */
package com.lanlavan.music.data.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.lanlavan.music.data.model.RomanizedLyricCache
import kotlin.reflect.KClass

@Suppress("ktlint", "NAME_SHADOWING", "UNCHECKED_CAST", "ConvertToStringTemplate", "RedundantVisibilityModifier", "UNUSED_ANONYMOUS_PARAMETER", "PropertyName", "RemoveRedundantQualifierName", "MemberVisibilityCanBePrivate", "RedundantWith", "LocalVariableName", "PrivatePropertyName")
public class RomanizedLyricDao_Impl(
  __db: RoomDatabase,
) : RomanizedLyricDao {
  private val __db: RoomDatabase

  /**
   * The column order in createQuery must match bind indices 1 to 4 in bind.
   */
  private val __insertAdapterOfRomanizedLyricCache: EntityInsertAdapter<RomanizedLyricCache>
  init {
    this.__db = __db
    this.__insertAdapterOfRomanizedLyricCache = object : EntityInsertAdapter<RomanizedLyricCache>() {
      // On a clash with a primary or unique key, SQLite drops the old row and inserts this one, so
      // a later cache for the same key overwrites the earlier one.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `romanized_lyrics` (`songId`,`serializedLyrics`,`originalLyricsHash`,`cachedAt`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RomanizedLyricCache) {
        statement.bindText(1, entity.songId)
        statement.bindText(2, entity.serializedLyrics)
        // The Int hash is widened here and narrowed back with toInt when read, so a value such as
        // -5 comes back as -5.
        statement.bindLong(3, entity.originalLyricsHash.toLong())
        statement.bindLong(4, entity.cachedAt)
      }
    }
  }

  public override suspend fun getCacheForSong(songId: String): RomanizedLyricCache? {
    val _sql: String = "SELECT * FROM romanized_lyrics WHERE songId = ?"
    // Read-only work with no transaction, since the query only reads.
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, songId)
        // Columns are found by name because the query uses SELECT *. A missing column throws here,
        // before any row is read.
        val _columnIndexOfSongId: Int = getColumnIndexOrThrow(_stmt, "songId")
        val _columnIndexOfSerializedLyrics: Int = getColumnIndexOrThrow(_stmt, "serializedLyrics")
        val _columnIndexOfOriginalLyricsHash: Int = getColumnIndexOrThrow(_stmt, "originalLyricsHash")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cachedAt")
        val _result: RomanizedLyricCache?
        if (_stmt.step()) {
          val _tmpSongId: String
          _tmpSongId = _stmt.getText(_columnIndexOfSongId)
          val _tmpSerializedLyrics: String
          _tmpSerializedLyrics = _stmt.getText(_columnIndexOfSerializedLyrics)
          val _tmpOriginalLyricsHash: Int
          _tmpOriginalLyricsHash = _stmt.getLong(_columnIndexOfOriginalLyricsHash).toInt()
          val _tmpCachedAt: Long
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt)
          _result = RomanizedLyricCache(_tmpSongId, _tmpSerializedLyrics, _tmpOriginalLyricsHash,
              _tmpCachedAt)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    })
  }

  public override suspend fun insertCache(cache: RomanizedLyricCache) {
    return performSuspending(__db, false, true, { _connection ->
      __insertAdapterOfRomanizedLyricCache.insert(_connection, cache)
    })
  }

  public override suspend fun deleteCacheForSong(songId: String) {
    val _sql: String = "DELETE FROM romanized_lyrics WHERE songId = ?"
    // Writable work in a transaction. Deleting a songId that has no row changes nothing and does
    // not throw.
    return performSuspending(__db, false, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, songId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    })
  }

  public companion object {
    // Inserts the cache entry through the given DAO's insert adapter on the supplied connection.
    @JvmStatic
    public fun runInsertCache(
      impl: RomanizedLyricDao_Impl,
      cache: RomanizedLyricCache,
      _connection: SQLiteConnection,
    ) {
      // Unlike insertCache, this opens no transaction of its own, so the caller's connection
      // decides how the write is wrapped.
      impl.__insertAdapterOfRomanizedLyricCache.insert(_connection, cache)
    }

    /**
     * No type converters are needed because every column binds as text or integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
