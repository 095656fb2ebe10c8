/*
 * Provides the app's single Room database. getDatabase builds it on first call and returns the
 * same instance afterwards. songDao and romanizedLyricDao hand out the data-access objects for its
 * tables.
 */
package com.lanlavan.music.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lanlavan.music.data.model.AppNotification
import com.lanlavan.music.data.model.PlaybackHistory
import com.lanlavan.music.data.model.Playlist
import com.lanlavan.music.data.model.PlaylistSongCrossRef
import com.lanlavan.music.data.model.RomanizedLyricCache
import com.lanlavan.music.data.model.Song
import kotlinx.coroutines.CoroutineScope

@Database(
    entities = [
        Song::class,
        Playlist::class,
        PlaylistSongCrossRef::class,
        RomanizedLyricCache::class,
        PlaybackHistory::class,
        AppNotification::class
    ],
    version = 10,
    exportSchema = true,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun songDao(): SongDao
    abstract fun romanizedLyricDao(): RomanizedLyricDao

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads that read it
         * without locking. This is what makes the unlocked first null check in getDatabase sound.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context, scope: CoroutineScope): AppDatabase {
            // Checks twice. The outer read skips the lock once the database exists, and the inner
            // read stops two threads that both saw null from each building one.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "aurora_music_player_db"
                )
                    .fallbackToDestructiveMigration(dropAllTables = true)
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
