/*
 * Reads, replaces and deletes the cached romanized lyrics for one song. Rows are keyed by songId,
 * so insertCache overwrites any earlier entry for that song, and getCacheForSong returns null when
 * none exists.
 */
package com.lanlavan.music.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lanlavan.music.data.model.RomanizedLyricCache

@Dao
interface RomanizedLyricDao {
    @Query("SELECT * FROM romanized_lyrics WHERE songId = :songId")
    suspend fun getCacheForSong(songId: String): RomanizedLyricCache?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCache(cache: RomanizedLyricCache)

    @Query("DELETE FROM romanized_lyrics WHERE songId = :songId")
    suspend fun deleteCacheForSong(songId: String)
}
