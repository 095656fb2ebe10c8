/*
 * Exposes library, settings, playback, lyrics, DSP and sleep-timer state to the UI as flows. Most
 * properties pass a SettingsRepository, MusicRepository or AudioPlayerManager flow straight
 * through. A few are derived here with map, combine or flatMapLatest, then turned into StateFlows
 * with stateIn in viewModelScope using WhileSubscribed(5000) and an empty-list start value. Those
 * derived flows stay subscribed upstream for five seconds after their last collector leaves. The
 * mutable backing flows are private, and each is published through a property typed as read-only
 * StateFlow.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlavan.music.data.local.PlaybackHistoryEntity
import com.lanlavan.music.data.model.Playlist
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.data.repository.MusicRepository
import com.lanlavan.music.data.repository.SettingsRepository
import com.lanlavan.music.player.AudioPlayerManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

// Holds the view model's backing and exposed state flows for theme, audio, playback, lyrics,
// sleep timer and library settings, along with the repositories and context it reads from.
class MusicPlayerViewModel(
    private val repository: MusicRepository,
    private val playerManager: AudioPlayerManager,
    private val settingsRepository: SettingsRepository,
    private val context: Context
) : ViewModel() {

    // ─────────────────────────────────────────────
    // Theme Options
    // ─────────────────────────────────────────────

    val themeOption = settingsRepository.themeFlow
    val materialYou = settingsRepository.materialYouFlow
    val accentColor = settingsRepository.accentColorFlow
    val fontSize = settingsRepository.fontSizeFlow

    // ─────────────────────────────────────────────
    // Settings (Exposed from SettingsRepository)
    // ─────────────────────────────────────────────

    val albumArtQuality = settingsRepository.albumArtQualityFlow
    /**
     * Unlike its neighbours, this setting is read from MusicRepository through a getter call
     * rather than from SettingsRepository.
     */
    val autoScanOnStartup: StateFlow<Boolean> = repository.getAutoScanOnStartupFlow()
    val notificationEnabled = settingsRepository.notificationEnabledFlow
    val lockscreenEnabled = settingsRepository.lockscreenEnabledFlow
    val gestureEnabled = settingsRepository.gestureEnabledFlow
    val developerOptions = settingsRepository.developerOptionsFlow
    val firebaseAnalyticsEnabled = settingsRepository.firebaseAnalyticsEnabledFlow
    val firebasePushEnabled = settingsRepository.firebasePushEnabledFlow
    val firebaseInAppEnabled = settingsRepository.firebaseInAppEnabledFlow
    val firebaseAnnouncementsEnabled = settingsRepository.announcementsEnabledFlow
    val firebasePromotionalEnabled = settingsRepository.promotionalEnabledFlow
    /**
     * Starts as null. The public property below is typed as StateFlow, so callers get no setter
     * through it.
     */
    private val _fcmToken = MutableStateFlow<String?>(null)
    val fcmToken: StateFlow<String?> = _fcmToken

    // ── BOOSTER ──────────────────────────────────────────────────────────────
    val boosterEnabled = settingsRepository.boosterEnabledFlow
    val boostGainMb = settingsRepository.boostGainMbFlow
    val boosterWarningAcknowledged = settingsRepository.boosterWarningAcknowledgedFlow
    val highBoostWarningAcknowledged = settingsRepository.highBoostWarningAcknowledgedFlow
    /**
     * Booster support and limiter state come from the player manager, not from stored settings, so
     * they describe the player rather than a saved preference.
     */
    val isBoosterSupported = playerManager.isBoosterSupported
    /** Whether the limiter is currently active. */
    val limiterActive = playerManager.limiterActive
    /** Session id for showing the booster from the volume panel. */
    private val _showBoosterFromVolume = MutableStateFlow<Int?>(null)
    /**
     * Null by default, which these lines treat as no pending request.
     */
    val showBoosterFromVolume: StateFlow<Int?> = _showBoosterFromVolume

    /**
     * Starts false, and nothing in this class sets it.
     */
    private val _firebaseConnected = MutableStateFlow(false)
    val firebaseConnected: StateFlow<Boolean> = _firebaseConnected

    // Notifications as StateFlow
    val allNotifications = settingsRepository.notificationsFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Starts true until changed.
     */
    private val _isFirstLaunch = MutableStateFlow(true)
    val isFirstLaunch: StateFlow<Boolean> = _isFirstLaunch

    // ─────────────────────────────────────────────
    // Library States (Exposed from Repository Flows)
    // ─────────────────────────────────────────────

    val scanProgress: StateFlow<Float> = repository.scanProgressFlow
    /**
     * Passed through from the repository.
     */
    val hiddenSongs: StateFlow<List<Song>> = repository.hiddenSongs

    // ─────────────────────────────────────────────
    // DSP Preferences
    // ─────────────────────────────────────────────

    val eqBands = settingsRepository.eqBandsFlow
    /**
     * These DSP preferences come from SettingsRepository, while equalizerEnabled, preamp and the
     * other tone values further down come from the player manager.
     */
    val virtualizerValue = settingsRepository.virtualizerFlow
    val surroundValue = settingsRepository.surroundFlow
    val stereoWidthValue = settingsRepository.stereoWidthFlow
    val balanceValue = settingsRepository.balanceFlow
    val leftGainValue = settingsRepository.leftGainFlow
    val rightGainValue = settingsRepository.rightGainFlow
    val limiterEnabled = settingsRepository.limiterEnabledFlow
    val compressorEnabled = settingsRepository.compressorEnabledFlow
    val spatialAudioEnabled = settingsRepository.spatialAudioEnabledFlow
    val binauralEnabled = settingsRepository.binauralEnabledFlow
    val headphoneOptEnabled = settingsRepository.headphoneOptEnabledFlow
    val reverbRoomSize = settingsRepository.reverbRoomSizeFlow
    val reverbDamp = settingsRepository.reverbDampFlow
    val dialogueBoost = settingsRepository.dialogueBoostFlow
    val dynamicBassEnabled = settingsRepository.dynamicBassEnabledFlow
    val crossfeedEnabled = settingsRepository.crossfeedEnabledFlow
    val crossfeedStrength = settingsRepository.crossfeedStrengthFlow
    val loudnessEnabled = settingsRepository.loudnessEnabledFlow
    val loudnessGain = settingsRepository.loudnessGainFlow
    val djMixerValue = settingsRepository.djMixerFlow
    val volumeEnhancement = settingsRepository.volumeEnhancementFlow
    // Settings UI state
    val currentDeviceType: StateFlow<String> = playerManager.currentDeviceType
    /**
     * Device type and output device mirror what the player manager reports.
     */
    val audioOutputDevice: StateFlow<String> = playerManager.audioOutputDevice

    // Advanced States (Visualizer)
    val visualizerSpectrum = playerManager.visualizerSpectrum
    val vuLevels = playerManager.vuLevels

    // Scanned Media (Exposed from Repository Flows)
    val allSongs: StateFlow<List<Song>> = repository.allSongs
    /**
     * Keeps only the songs whose isFavorite is true and preserves their order; for example [A fav,
     * B, C fav] becomes [A, C]. Collectors see an empty list until allSongs delivers its first
     * value through this chain.
     */
    val favoriteSongs: StateFlow<List<Song>> = repository.allSongs.map { it.filter { s -> s.isFavorite } }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val mostPlayedSongs: StateFlow<List<Song>> = repository.mostPlayedSongs
    val recentlyAddedSongs: StateFlow<List<Song>> = repository.recentlyAddedSongs
    val allPlaylists: StateFlow<List<Playlist>> = repository.allPlaylists
    val pinnedPlaylistIds = settingsRepository.pinnedPlaylistsFlow
    val favoritedAlbums: StateFlow<List<String>> = settingsRepository.favoritedAlbumsFlow

    /** Last opened folder. */
    val lastOpenedFolder = settingsRepository.lastOpenedFolderFlow
    /**
     * Recomputes whenever either the id list or the song list emits, once both have emitted at
     * least once.
     */
    val recentlyPlayedSongs: StateFlow<List<Song>> = settingsRepository.recentlyPlayedIdsFlow.combine(allSongs) { ids, songs ->
        val map = songs.associateBy { it.id }
        // Output order follows the ids, not the library. Ids with no matching song are dropped,
        // and a repeated id repeats its song; for example ids [3, 9, 1] with songs 1 and 3 give
        // [song 3, song 1].
        ids.mapNotNull { map[it] }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Shared as a StateFlow that starts empty.
     */
    val playbackHistory: StateFlow<List<PlaybackHistoryEntity>> = repository.playbackHistoryFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Pinned playlists first, then the rest
    val sortedPlaylists = combine(allPlaylists, pinnedPlaylistIds) { allPl, pinned ->
        val (pinnedList, rest) = allPl.partition { pinned.contains(it.id) }
        // partition keeps the original relative order within each half, so pinned playlists appear
        // in allPlaylists order, not in pin order. For example [P1, P2, P3] with P3 pinned gives
        // [P3, P1, P2], and pinned ids matching no playlist are ignored.
        pinnedList + rest
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // ─────────────────────────────────────────────
    // Playback States (Delegate to Player Manager)
    // ─────────────────────────────────────────────

    val currentSong = playerManager.currentSong
    /**
     * Playback state is the player manager's own flows, with no extra stateIn here.
     */
    val isPlaying = playerManager.isPlaying
    val currentPosition = playerManager.currentPosition
    val duration = playerManager.duration
    val playbackQueue = playerManager.playbackQueue
    val queueIndex = playerManager.queueIndex
    val shuffleEnabled = playerManager.shuffleEnabled
    val repeatMode = playerManager.repeatMode

    // Lyrics States
    val currentLyrics = playerManager.currentLyrics
    /**
     * Lyrics state is read straight from the player manager.
     */
    val activeLyricIndex = playerManager.activeLyricIndex
    val syncedLyrics = playerManager.syncedLyrics
    val displayMode = playerManager.displayMode
    val isSearchingLyrics = playerManager.isSearchingLyrics

    // DSP States (from Player Manager)
    val equalizerEnabled = playerManager.equalizerEnabled
    /**
     * Tone and speed values come from the player manager, not from SettingsRepository.
     */
    val preamp = playerManager.preamp
    val bassBoostValue = playerManager.bassBoostValue
    val trebleBoostValue = playerManager.trebleBoostValue
    val reverbValue = playerManager.reverbValue
    val speedValue = playerManager.speedValue
    val pitchValue = playerManager.pitchValue

    // Sleep Timer (from Player Manager)
    val sleepTimeRemaining = playerManager.sleepTimeRemaining
    /**
     * All sleep-timer values come from the player manager, which owns the timer.
     */
    val sleepTimerType = playerManager.sleepTimerType
    val sleepSongsRemaining = playerManager.sleepSongsRemaining
    val sleepTargetClockTime = playerManager.sleepTargetClockTime
    val sleepEndAction = playerManager.sleepEndAction
    val sleepSmartFade = playerManager.sleepSmartFade
    val sleepFadeDuration = playerManager.sleepFadeDuration

    // ─────────────────────────────────────────────
    // UI / Library States
    // ─────────────────────────────────────────────

    /** Current search query. */
    private val _searchQuery = MutableStateFlow("")
    /**
     * Starts empty, which makes searchResults empty.
     */
    val searchQuery: StateFlow<String> = _searchQuery

    /** Reactive search results — derived from the live song list and query. */
    val searchResults = allSongs.combine(_searchQuery) { songs, query ->
        if (query.isBlank()) {
            // A blank query, whether empty or whitespace only, gives no results rather than the
            // whole library.
            emptyList()
        } else {
            // The query is lowercased but not trimmed, so " rock" only matches text containing a
            // space before "rock". Kotlin's lowercase() uses the invariant locale on both sides.
            val lowerQuery = query.lowercase()
            // Substring match on title, artist or album; for example the query "lo" matches the
            // title "Hello".
            songs.filter { song ->
                song.title.lowercase().contains(lowerQuery) ||
                        song.artist.lowercase().contains(lowerQuery) ||
                        song.album.lowercase().contains(lowerQuery)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Currently active visualizer waveform. */
    val visualizerWaveform = settingsRepository.visualizerWaveformFlow

    /**
     * Playback-behaviour preferences passed through from SettingsRepository.
     */
    val replayGainMode = settingsRepository.replayGainModeFlow
    val respectAudioFocus = settingsRepository.respectAudioFocusFlow
    val pauseOnUnplug = settingsRepository.pauseOnUnplugFlow
    val bluetoothAutoplay = settingsRepository.bluetoothAutoplayFlow
    val resumeOnStartup = settingsRepository.resumeOnStartupFlow

    /**
     * Appearance preferences passed through from SettingsRepository.
     */
    val amoledMode = settingsRepository.amoledModeFlow
    val enableAnimations = settingsRepository.enableAnimationsFlow
    val libraryLayoutGrid = settingsRepository.libraryLayoutGridFlow
    val notificationStyleModern = settingsRepository.notificationStyleModernFlow
    val keepScreenOn = settingsRepository.keepScreenOnFlow

    /**
     * Artwork preferences passed through from SettingsRepository.
     */
    val preferEmbeddedArtwork = settingsRepository.preferEmbeddedArtworkFlow
    val highQualityArtwork = settingsRepository.highQualityArtworkFlow
    val missingArtworkBehavior = settingsRepository.missingArtworkBehaviorFlow

    /**
     * Gapless and crossfade preferences passed through from SettingsRepository.
     */
    val gaplessEnabled = settingsRepository.gaplessEnabledFlow
    val crossfadeEnabled = settingsRepository.crossfadeEnabledFlow
    val crossfadeDuration = settingsRepository.crossfadeDurationFlow

    /** Active playlist ID currently being viewed. */
    private val _activePlaylistId = MutableStateFlow<String?>(null)
    /**
     * Null means no playlist is selected, so playlistSongs emits an empty list. Each new id makes
     * flatMapLatest cancel collection of the previous playlist's flow and switch to the repository
     * flow for the new id.
     */
    val activePlaylistId: StateFlow<String?> = _activePlaylistId

    /** Songs in the currently selected playlist. */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val playlistSongs: StateFlow<List<Song>> = _activePlaylistId
        .flatMapLatest { playlistId ->
            if (playlistId == null) flowOf(emptyList()) else repository.getSongsFromPlaylistFlow(playlistId)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Whether a library scan is in progress. */
    private val _isScanning = MutableStateFlow(false)
    /**
     * Starts false and is kept separately from scanProgress, which the repository supplies.
     */
    val isScanning: StateFlow<Boolean> = _isScanning

    // ─────────────────────────────────────────────
    // DSP master bypass and dynamics settings
    // ─────────────────────────────────────────────
    private val _dspMasterBypass = MutableStateFlow(false)
    /**
     * Starts false and is held only in this view model, unlike the limiter and compressor values
     * that follow.
     */
    val dspMasterBypass: StateFlow<Boolean> = _dspMasterBypass

    /**
     * Dynamics thresholds and ratio are read from SettingsRepository like the other DSP
     * preferences.
     */
    val limiterThreshold = settingsRepository.limiterThresholdFlow
    val compressorRatio = settingsRepository.compressorRatioFlow
    val compressorThreshold = settingsRepository.compressorThresholdFlow
}
