/*
 * Holds the app's shared database, repositories and player, each built lazily on first access and
 * then reused for the container's life. Reading playerManager first builds repository, which in
 * turn opens the database through songDao, while settingsRepository needs only the context.
 */
package com.lanlavan.music

import android.app.Application
import com.lanlavan.music.data.database.AppDatabase
import com.lanlavan.music.data.repository.MusicRepository
import com.lanlavan.music.data.repository.SettingsRepository
import com.lanlavan.music.player.AudioPlayerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class AppContainer(private val context: Application) {
    
    // Application-level coroutine scope (SupervisorJob so child failures don't cancel others)
    private val applicationScope = CoroutineScope(
        SupervisorJob()
    )

    /**
     * The database gets the container-wide scope rather than one tied to a screen or activity.
     */
    val database: AppDatabase by lazy {
        AppDatabase.getDatabase(context, applicationScope)
    }

    val settingsRepository: SettingsRepository by lazy {
        SettingsRepository(context)
    }

    val repository: MusicRepository by lazy {
        MusicRepository(context, database.songDao())
    }
    
    val playerManager: AudioPlayerManager by lazy {
        AudioPlayerManager(context, repository, settingsRepository)
    }
}
