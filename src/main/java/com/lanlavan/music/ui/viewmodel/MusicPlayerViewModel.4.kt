/*
 * Exposes repository settings and audio player state to the UI as flows. Song, notification and
 * playlist streams become StateFlows in viewModelScope that start empty and stop five seconds
 * after the last collector leaves. Other fields hand out the source objects directly.
 */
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

    val activeLyricIndex = playerManager.activeLyricIndex

    /**
     * Until the repository's song flow first emits, collectors see an empty list, so an empty list
     * does not prove the library is empty.
     */
    val allSongs: StateFlow<List<Song>> = repository
        .getAllSongs()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            emptyList()
        )
    /**
     * The five-second window keeps the upstream running through short gaps between collectors,
     * such as a configuration change.
     */
    val allNotifications: StateFlow<List<com.lanlavan.music.data.model.AppNotification>> = repository.allNotifications.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.WhileSubscribed(5000), emptyList())
    /**
     * Playlists start empty and share on the same terms as the song list.
     */
    val allPlaylists: StateFlow<List<Playlist>> = repository
        .allPlaylists
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            emptyList()
        )
}
