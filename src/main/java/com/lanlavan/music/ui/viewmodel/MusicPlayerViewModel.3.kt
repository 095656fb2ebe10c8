package com.lanlavan.music.ui.viewmodel

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.data.repository.MusicRepository
import com.lanlavan.music.firebase.FirebaseAnalyticsHelper
import com.lanlavan.music.player.AudioPlayerManager
import com.lanlavan.music.player.RepeatMode
import com.lanlavan.music.player.dsp.DspPreset
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class MusicPlayerViewModel @Inject constructor(
    private val playerManager: AudioPlayerManager,
    private val repository: MusicRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    private val repeatMode: StateFlow<RepeatMode> = playerManager.repeatMode
    private val _dspMasterBypass = MutableStateFlow(false)
    
    // This function is used to clear the cache
    fun clearCache(context: Context, onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val cacheDir = context.cacheDir
                val exoplayerCacheDir = File(context.cacheDir, "exoplayer_cache")
                val imageCacheDir = File(context.cacheDir, "image_cache")
                
                cacheDir.deleteRecursively()
                exoplayerCacheDir.deleteRecursively()
                imageCacheDir.deleteRecursively()
                
                // The callback runs on the main thread after the IO work, and is skipped if
                // deletion throws.
                withContext(Dispatchers.Main) {
                    onSuccess()
                }
            } catch (e: Exception) {
                // Ignore
            }
        }
    }
    
    private fun getDirSize(dir: File): Long {
        // Sizes are in bytes. A null listing, from a plain file or an unreadable folder, counts as
        // 0.
        return dir.listFiles()?.sumOf { if (it.isDirectory) getDirSize(it) else it.length() } ?: 0L
    }

    // Display name of the picked file, without a playlist extension
    private fun getFileNameFromUri(context: Context, uri: Uri): String {
        val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
        var fileName = "Imported Playlist"
        cursor?.use {
            val nameIndex = it.getColumnIndex("_display_name")
            // Falls back to "Imported Playlist" when the query returns no cursor, has no
            // display-name column or has no rows.
            if (nameIndex != -1 && it.moveToFirst()) {
                fileName = it.getString(nameIndex)
                if (fileName.endsWith(".m3u", ignoreCase = true) || fileName.endsWith(".m3u8", ignoreCase = true)) {
                    // Only the last extension is removed, e.g. "road.trip.m3u8" becomes
                    // "road.trip".
                    fileName = fileName.substringBeforeLast(".")
                }
            }
        }
        return fileName
    }
    
    // Playlist Actions
    fun addSongToPlaylist(playlistId: String, songId: String) {
        viewModelScope.launch {
            repository.addSongToPlaylist(playlistId, songId)
        }
    }

    // Player Actions
    fun addToQueue(song: Song) {
        playerManager.addToQueue(song)
    }

    fun clearQueue() {
        playerManager.clearQueue()
    }

    fun clearHistory() {
        viewModelScope.launch {
            repository.clearHistory()
        }
    }

    fun deleteHistoryEntry(songId: String) {
        viewModelScope.launch {
            repository.deleteHistoryEntry(songId)
        }
    }

    fun clearAllNotifications() {
        viewModelScope.launch {
            repository.clearAllNotifications()
        }
    }

    fun createPlaylist(name: String, description: String? = null) {
        viewModelScope.launch {
            repository.createPlaylist(name, description)
            // Logged only after the repository call returns, so a failed create logs nothing.
            FirebaseAnalyticsHelper.logPlaylistCreated(context, name)
        }
    }

    fun backupSettings(context: Context) {
        viewModelScope.launch {
            backupSettingsInternal(context)
        }
    }

    fun cancelSleepTimer() {
        playerManager.cancelSleepTimer()
    }

    fun cycleDisplayMode() {
        playerManager.cycleDisplayMode()
    }

    fun cycleRepeatMode() {
        // Cycles NONE → ALL → ONE → NONE, starting from the manager's current mode.
        val nextMode = when (repeatMode.value) {
            RepeatMode.NONE -> RepeatMode.ALL
            RepeatMode.ALL -> RepeatMode.ONE
            RepeatMode.ONE -> RepeatMode.NONE
        }
        playerManager.setRepeatMode(nextMode)
    }


    fun applyDspPreset(preset: DspPreset) {
        // A preset always turns the equalizer on and clears the master bypass, so it is heard even
        // if the user had bypassed processing before.
        playerManager.setEqualizerEnabled(true)
        _dspMasterBypass.value = false
        
        // Apply EQ settings
        playerManager.setEqBands(preset.eqBands)
        playerManager.setPreamp(preset.preamp)
        
        // Apply effect settings
        playerManager.setBassBoost(preset.bassBoost)
        playerManager.setTrebleBoost(preset.trebleBoost)
        playerManager.setReverb(preset.reverb)
        playerManager.setVirtualizer(preset.virtualizer)
        playerManager.setStereoWidth(preset.stereoWidth)
        
        // Apply toggles
        playerManager.setLimiterEnabled(preset.limiterEnabled)
        playerManager.setCompressorEnabled(preset.compressorEnabled)
        playerManager.setSpatialAudioEnabled(preset.spatialAudioEnabled)
        playerManager.setCrossfeedEnabled(preset.crossfeedEnabled)
        
        // Apply crossfeed strength only when crossfeed is enabled
        if (preset.crossfeedEnabled) {
            playerManager.setCrossfeedStrength(preset.crossfeedStrength)
        }
    }

    fun checkLibraryIntegrity(context: Context, onResult: (List<Song>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val libraySongs = repository.getAllSongsList()
                // A song counts as missing when the file at its stored path no longer exists. Each
                // one is deleted from the library before the callback runs. If a delete throws,
                // the songs before it stay deleted and a toast shows instead of the callback.
                val missingSongs = libraySongs.filter { song ->
                    !File(song.path).exists()
                }
                
                // Automatically remove missing songs from DB
                missingSongs.forEach { repository.deleteSong(it) }
                
                withContext(Dispatchers.Main) {
                    onResult(missingSongs)
                }
            } catch (e: Exception) {
                // Toast must be shown on the main thread, so the error is posted there from the IO
                // coroutine.
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Integrity check failed: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

}
