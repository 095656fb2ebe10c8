package com.lanlavan.music.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlavan.music.data.model.ScanProgress
import com.lanlavan.music.data.repository.MusicRepository
import com.lanlavan.music.data.repository.SettingsRepository
import com.lanlavan.music.player.AudioPlayerManager
import com.lanlavan.music.ui.theme.AuroraThemeOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MusicPlayerViewModel(
    private val repository: MusicRepository,
    private val playerManager: AudioPlayerManager,
    private val settingsRepository: SettingsRepository,
    private val context: Context
) : ViewModel() {

    /**
     * WhileSubscribed(5000) keeps the upstream alive for 5 seconds after the last subscriber
     * leaves. A configuration change such as rotation resubscribes within that window without
     * restarting the collection. AURORA is shown until the first stored value arrives.
     */
    val themeOption = settingsRepository.themeOption
        .map { mapThemeOption(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AuroraThemeOption.AURORA)

    /**
     * Each default here is only what the UI sees before the settings repository emits. It does not
     * decide the stored value.
     */
    val materialYou = settingsRepository.materialYou
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val accentColor = settingsRepository.accentColor
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "#00F2FE")
    val fontSize = settingsRepository.fontSize
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "Medium")
    val albumArtQuality = settingsRepository.albumArtQuality
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "High")
    val autoScanOnStartup = settingsRepository.autoScanOnStartup
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val notificationEnabled = settingsRepository.notificationEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val lockscreenEnabled = settingsRepository.lockscreenEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val gestureEnabled = settingsRepository.gestureEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val developerOptions = settingsRepository.developerOptions
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val firebaseAnalyticsEnabled = settingsRepository.firebaseAnalyticsEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val firebasePushEnabled = settingsRepository.firebasePushEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val firebaseInAppEnabled = settingsRepository.firebaseInAppEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val firebaseAnnouncementsEnabled = settingsRepository.firebaseAnnouncementsEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val firebasePromotionalEnabled = settingsRepository.firebasePromotionalEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    private val _fcmToken = MutableStateFlow("")
    val fcmToken = _fcmToken.asStateFlow()
    val boosterEnabled = settingsRepository.boosterEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val boostGainMb = settingsRepository.boostGainMb
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
    val boosterWarningAcknowledged = settingsRepository.boosterWarningAcknowledged
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val highBoostWarningAcknowledged = settingsRepository.highBoostWarningAcknowledged
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    /**
     * No mutable reference is kept, so this always reports true.
     */
    val isBoosterSupported = MutableStateFlow(true).asStateFlow()

    /**
     * No mutable reference is kept, so this always reports true.
     */
    val limiterActive = MutableStateFlow(true).asStateFlow()

    private val _showBoosterFromVolume = MutableStateFlow(false)
    val showBoosterFromVolume = _showBoosterFromVolume.asStateFlow()

    private val _firebaseConnected = MutableStateFlow(false)
    val firebaseConnected = _firebaseConnected.asStateFlow()

    val allNotifications = repository.getAllNotifications()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Stays null until settings have been read, so a screen can tell "not loaded yet" apart from
     * "not the first launch".
     */
    private val _isFirstLaunch = MutableStateFlow<Boolean?>(null)
    val isFirstLaunch = _isFirstLaunch.asStateFlow()

    init {
        viewModelScope.launch {
        }
    }

    val scanProgress = repository.scanProgress
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ScanProgress())

    val hiddenSongs = repository.getHiddenSongs()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Audio Effects States
    val eqBands = playerManager.eqBands
    /**
     * Player flows are passed through without stateIn. Their sharing and initial values come from
     * playerManager.
     */
    val virtualizerValue = playerManager.virtualizerValue
    val surroundValue = playerManager.surroundValue
    val stereoWidthValue = playerManager.stereoWidthValue
    val balanceValue = playerManager.balanceValue
    val leftGainValue = playerManager.leftGainValue
    val rightGainValue = playerManager.rightGainValue

    val limiterEnabled = playerManager.limiterEnabled
    val compressorEnabled = playerManager.compressorEnabled
    val spatialAudioEnabled = playerManager.spatialAudioEnabled
    val binauralEnabled = playerManager.binauralEnabled
    val headphoneOptEnabled = playerManager.headphoneOptEnabled
    val reverbRoomSize = playerManager.reverbRoomSize
    val reverbDamp = playerManager.reverbDamp
    val dialogueBoost = playerManager.dialogueBoost
    val dynamicBassEnabled = playerManager.dynamicBassEnabled
    val crossfeedEnabled = playerManager.crossfeedEnabled
    val crossfeedStrength = playerManager.crossfeedStrength
    val loudnessEnabled = playerManager.loudnessEnabled
    val loudnessGain = playerManager.loudnessGain
    val djMixerValue = playerManager.djMixerValue

    val volumeEnhancement = playerManager.volumeEnhancement
    val currentDeviceType = playerManager.currentDeviceType
    val audioOutputDevice = playerManager.audioOutputDevice
    val visualizerSpectrum = playerManager.visualizerSpectrum

    // VU Meter real-time levels
    val vuLevels = playerManager.vuLevels

    /**
     * Kotlin runs property initializers and init blocks top to bottom, so this block may only
     * touch constructor parameters and properties declared above it. The library flows declared
     * below are not yet initialized when it runs.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Seeds the value once off the main thread. The collector below also delivers the
            // current value, so whichever finishes first sets it and the other then matches.
            _isFirstLaunch.value = settingsRepository.isFirstLaunch.first()
        }

        // Setup listener for first launch
        viewModelScope.launch {
            settingsRepository.isFirstLaunch.collect { isFirst ->
                if (_isFirstLaunch.value != isFirst) {
                    _isFirstLaunch.value = isFirst
                }
            }
        }

        // Setup auto sync of gapless and crossfade to audio player 
        viewModelScope.launch {
            // Each setting is pushed into the player in its own coroutine, so one slow flow does
            // not hold back the others. All of them stop when viewModelScope is cancelled.
            settingsRepository.gaplessEnabled.collect {
                playerManager.setGaplessEnabled(it)
            }
        }
        viewModelScope.launch {
            settingsRepository.crossfadeEnabled.collect {
                playerManager.setCrossfadeEnabled(it)
            }
        }
        viewModelScope.launch {
            settingsRepository.crossfadeDuration.collect {
                playerManager.setCrossfadeDuration(it)
            }
        }
        viewModelScope.launch {
            settingsRepository.autoScanOnStartup.collect {
                playerManager.setAutoScanEnabled(it)
            }
        }
    }

    // Library Data States exposed as StateFlows
    val allSongs = repository.getAllSongs()
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
    /**
     * Lazily starts collecting at the first subscriber and keeps running until the ViewModel is
     * cleared. Returning to a library screen therefore shows current data at once, without a new
     * query.
     */
    val favoriteSongs = repository.getFavoriteSongs()
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
    val mostPlayedSongs = repository.getMostPlayedSongs()
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
    val recentlyAddedSongs = repository.getRecentlyAddedSongs()
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
    val allPlaylists = repository.getAllPlaylists()
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    // Extended library feature states
    val pinnedPlaylistIds = settingsRepository.pinnedPlaylists
        .map { it.toList() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val favoritedAlbums = settingsRepository.favoritedAlbums
        .map { it.toList() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val lastOpenedFolder = settingsRepository.lastOpenedFolder
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    // Time-based queries
    val recentlyPlayedSongs = repository.getRecentlyPlayedSongs()
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
    val playbackHistory = repository.getPlaybackHistory()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Sorted playlists
    val sortedPlaylists = combine(allPlaylists, pinnedPlaylistIds) { playlists, pinned ->
        val pinnedSet = pinned.toSet()
        // Pinned playlists sort first, because true sorts before false under descending order.
        // Within each group they sort by name, ignoring case. For example, with "Rock" pinned and
        // "Zed" and "alpha" unpinned, the order is Rock, alpha, Zed.
        playlists.sortedWith(
            compareByDescending<com.lanlavan.music.data.local.entity.PlaylistEntity> { it.id in pinnedSet }
                .thenBy { it.name.lowercase() }
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Player Controller States
    val currentSong = playerManager.currentSong
    val isPlaying = playerManager.isPlaying
    val currentPosition = playerManager.currentPosition
    val duration = playerManager.duration
    val playbackQueue = playerManager.playbackQueue
    val queueIndex = playerManager.queueIndex

    val shuffleEnabled = playerManager.shuffleEnabled
    val repeatMode = playerManager.repeatMode

    // Lyrics and equalizer states
    val currentLyrics = playerManager.currentLyrics
    val activeLyricIndex = playerManager.activeLyricIndex
    val syncedLyrics = playerManager.syncedLyrics
    val displayMode = playerManager.displayMode
    val isSearchingLyrics = playerManager.isSearchingLyrics

    val equalizerEnabled = playerManager.equalizerEnabled
    val preamp = playerManager.preamp
    val bassBoostValue = playerManager.bassBoostValue
    val trebleBoostValue = playerManager.trebleBoostValue
    val reverbValue = playerManager.reverbValue
    val speedValue = playerManager.speedValue
    val pitchValue = playerManager.pitchValue
    val sleepTimeRemaining = playerManager.sleepTimeRemaining
    val sleepTimerType = playerManager.sleepTimerType
    val sleepSongsRemaining = playerManager.sleepSongsRemaining
    val sleepTargetClockTime = playerManager.sleepTargetClockTime
    val sleepEndAction = playerManager.sleepEndAction

    val sleepSmartFade = playerManager.sleepSmartFade
    val sleepFadeDuration = playerManager.sleepFadeDuration

    val visualizerWaveform = playerManager.visualizerWaveform

    // Extended settings
    val replayGainMode = settingsRepository.replayGainMode
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "Disabled")
    val respectAudioFocus = settingsRepository.respectAudioFocus
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val pauseOnUnplug = settingsRepository.pauseOnUnplug
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val bluetoothAutoplay = settingsRepository.bluetoothAutoplay
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val resumeOnStartup = settingsRepository.resumeOnStartup
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val amoledMode = settingsRepository.amoledMode
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val enableAnimations = settingsRepository.enableAnimations
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val libraryLayoutGrid = settingsRepository.libraryLayoutGrid
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val notificationStyleModern = settingsRepository.notificationStyleModern
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val keepScreenOn = settingsRepository.keepScreenOn
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val preferEmbeddedArtwork = settingsRepository.preferEmbeddedArtwork
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val highQualityArtwork = settingsRepository.highQualityArtwork
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val missingArtworkBehavior = settingsRepository.missingArtworkBehavior
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "Logo")

    /**
     * These reflect what the player has applied, while the repository settings synced in init
     * remain the stored source.
     */
    val gaplessEnabled = playerManager.gaplessEnabled
    val crossfadeEnabled = playerManager.crossfadeEnabled
    val crossfadeDuration = playerManager.crossfadeDuration

    // Search and Playlist Action States
    private val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()



    // Search results based on searchQuery
    val searchResults = combine(allSongs, _searchQuery) { songs, query ->
        if (query.isBlank()) {
            // An empty or whitespace-only query gives no results rather than the whole library.
            emptyList()
        } else {
            songs.filter {
                // Matching is a case-insensitive substring test on title, artist, album and folder
                // name. The query is not trimmed, so " rock" only matches fields that contain the
                // leading space.
                it.title.contains(query, ignoreCase = true) ||
                        it.artist.contains(query, ignoreCase = true) ||
                        it.album.contains(query, ignoreCase = true) ||
                        it.folderName.contains(query, ignoreCase = true)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Active selected playlist's song details (populated by activePlaylistId selection)
    private val _activePlaylistId = MutableStateFlow<String?>(null)
    val activePlaylistId = _activePlaylistId.asStateFlow()

    /**
     * flatMapLatest cancels the previous playlist's query when the id changes, so a slower result
     * for an old playlist can never overwrite the new one.
     */
    val playlistSongs = _activePlaylistId.flatMapLatest { id ->
        if (id != null) {
            repository.getSongsInPlaylist(id)
        } else {
            // With no playlist selected the list is empty rather than holding the last playlist's
            // songs.
            kotlinx.coroutines.flow.flowOf(emptyList())
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Action UI Status Notifications or Progress (Called when scanning or others)
    private val _isScanning = MutableStateFlow(false)
    val isScanning = _isScanning.asStateFlow()

    // DSP Master Bypass
    private val _dspMasterBypass = MutableStateFlow(false)
    val dspMasterBypass = _dspMasterBypass.asStateFlow()

    val limiterThreshold = playerManager.limiterThreshold
    val compressorRatio = playerManager.compressorRatio
    val compressorThreshold = playerManager.compressorThreshold

}
