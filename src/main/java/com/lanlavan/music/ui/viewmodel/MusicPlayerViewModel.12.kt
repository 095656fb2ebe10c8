/*
 * Holds playback-screen state as StateFlows: it mirrors the player manager's shuffle and equalizer
 * flags and turns a mutable search query into a live list of matching songs from the repository.
 * With SharingStarted.Lazily, each flow starts collecting at its first subscriber and keeps
 * running until viewModelScope is cancelled.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.lanlavan.music.AuroraApplication
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.data.repository.MusicRepository
import com.lanlavan.music.data.repository.SettingsRepository
import com.lanlavan.music.firebase.FirebaseAnalyticsHelper
import com.lanlavan.music.player.AudioPlayerManager
import com.lanlavan.music.ui.theme.AuroraThemeOption
import kotlin.math.round
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MusicPlayerViewModel(
    private val repository: MusicRepository,
    private val playerManager: AudioPlayerManager,
    private val settingsRepository: SettingsRepository,
    private val context: Context
) : ViewModel() {

    private val _showBoosterFromVolume = MutableStateFlow(false)

    /**
     * Reads false until the player manager's flow emits its first value.
     */
    private val shuffleEnabled: StateFlow<Boolean> = playerManager.isShuffleEnabled
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    private val equalizerEnabled: StateFlow<Boolean> = playerManager.isEqualizerEnabled
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    private val _searchQuery = MutableStateFlow("")

    /**
     * flatMapLatest cancels the previous repository search whenever the query changes, so only
     * results for the newest query are published.
     */
    private val searchResults: StateFlow<List<Song>> = _searchQuery.flatMapLatest { query ->
        if (query.isBlank()) {
            kotlinx.coroutines.flow.flowOf(emptyList())
        } else {
            repository.searchSongs(query)
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
}
