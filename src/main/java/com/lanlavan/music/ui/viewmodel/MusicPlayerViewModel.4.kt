package com.lanlavan.music.ui.viewmodel

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlavan.music.data.model.Playlist
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.data.repository.MusicRepository
import com.lanlavan.music.player.AudioPlayerManager
import com.lanlavan.music.player.dsp.AudioDspDiagnostics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Exposes repository and player state as flows and runs library, playlist and export actions in
 * viewModelScope, so work started here is cancelled when the ViewModel is cleared.
 */
class MusicPlayerViewModel(
    private val repository: MusicRepository,
    private val playerManager: AudioPlayerManager
) : ViewModel() {

    val accentColor = repository.accentColor
    val albumArtQuality = repository.albumArtQuality
    val autoScanOnStartup = repository.autoScanOnStartup
    val amoledMode = repository.amoledMode
    val balanceValue = playerManager.balanceValue
    val audioOutputDevice = playerManager.audioOutputDevice
    val activePlaylistId = playerManager.activePlaylistId

    private val _showBoosterFromVolume = MutableStateFlow(false)

    /**
     * A getter rather than a stored value, so every read asks playerManager again.
     */
    val activeDiagnostics: AudioDspDiagnostics get() = playerManager.activeDiagnostics
    val activeLyricIndex = playerManager.activeLyricIndex

    val allSongs: StateFlow<List<Song>> = repository
        .getAllSongs()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            emptyList()
        )
    val allNotifications: StateFlow<List<com.lanlavan.music.data.model.AppNotification>> = repository.allNotifications.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.WhileSubscribed(5000), emptyList())
    val allPlaylists: StateFlow<List<Playlist>> = repository
        .allPlaylists
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            emptyList()
        )

    fun deletePlaylist(playlist: Playlist) {
        viewModelScope.launch {
            repository.deletePlaylist(playlist)
        }
    }

    fun deleteSongFromDb(song: Song) {
        viewModelScope.launch {
            repository.deleteSong(song)
        }
    }

    fun deleteNotification(notification: com.lanlavan.music.data.model.AppNotification) {
        viewModelScope.launch {
            repository.deleteNotification(notification)
        }
    }

    fun detectAudioDevice() {
        playerManager.detectAudioDevice()
    }

    fun dismissBoosterFromVolume() {
        _showBoosterFromVolume.value = false
    }

    fun detectAndCleanupDuplicates(context: Context, onResult: (Int) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val allSongs = repository.getAllSongsList()
                val map = mutableMapOf<String, MutableList<Song>>()

                // Group by title and artist
                for (song in allSongs) {
                    // Case and surrounding spaces are ignored, so " Hello " by "ADELE" and "hello"
                    // by "Adele" both give "hello_adele".
                    val key = "${song.title.lowercase().trim()}_${song.artist.lowercase().trim()}"
                    map.getOrPut(key) { mutableListOf() }.add(song)
                }

                var removedCount = 0
                for ((_, duplicates) in map) {
                    if (duplicates.size > 1) {
                        // Keep first, delete rest
                        val toDelete = duplicates.drop(1)
                        for (dup in toDelete) {
                            repository.deleteSong(dup)
                            removedCount++
                        }
                    }
                }

                // The callback runs on the main thread with the number of deleted rows, or 0 when
                // nothing matched.
                withContext(Dispatchers.Main) {
                    onResult(removedCount)
                }
            } catch (e: Exception) {
                // Toast needs the main thread, while the work above runs on IO.
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Duplicate cleanup failed: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun exportPlaylistToM3U(context: Context, playlistId: String, uri: android.net.Uri) {
        viewModelScope.launch {
            try {
                // first() takes one snapshot of the playlist rather than following later changes.
                val songs = repository.getSongsForPlaylist(playlistId).first()
                // If no stream can be opened, this returns without writing or showing any toast.
                val outputStream = context.contentResolver.openOutputStream(uri) ?: return@launch
                outputStream.use { os ->
                    val writer = java.io.BufferedWriter(java.io.OutputStreamWriter(os, Charsets.UTF_8), 8192)
                    writer.write("#EXTM3U\n")
                    for (song in songs) {
                        // Integer division truncates milliseconds, so 215999 ms is written as 215.
                        val durationSec = song.duration / 1000
                        writer.write("#EXTINF:${durationSec},${song.artist} - ${song.title}\n")
                        writer.write("${song.path}\n")
                    }
                    // The writer is never closed, so flushing here pushes buffered text into os
                    // before use closes it.
                    writer.flush()
                    Toast.makeText(context, "Playlist exported to M3U successfully!", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(context, "M3U Export failed: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun exportSettingsUri(context: Context, uri: android.net.Uri) {
        viewModelScope.launch {
            exportSettings(context, uri)
        }
    }

}
