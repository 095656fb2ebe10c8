/*
 * Acts as the single view model between the UI and three back ends: the music library, the audio
 * player and persisted settings. It turns their flows into StateFlows, and turns UI calls into
 * repository writes, player commands and analytics events. Most settings mirrors use
 * WhileSubscribed(5000) with a hard-coded initial value, the booster pair is shared Eagerly so
 * non-UI code can read `.value`, and library lists are shared Lazily. Three init blocks, run top
 * to bottom together with the property initializers, start the setting collectors, apply saved DSP
 * settings and the saved device profile, and reapply the booster gain when playback starts. File
 * and database sweeps run on Dispatchers.IO, and a private SharedPreferences file keeps theme,
 * folder, device and delete-mode keys apart from SettingsRepository.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import android.database.Cursor
import android.media.AudioManager
import android.net.Uri
import android.widget.Toast
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.FirebasePerformance
import com.lanlavan.music.AuroraApplication
import com.lanlavan.music.data.model.AppNotification
import com.lanlavan.music.data.model.Playlist
import com.lanlavan.music.data.model.ScanProgress
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.data.repository.MusicRepository
import com.lanlavan.music.data.repository.SettingsRepository
import com.lanlavan.music.firebase.FirebaseAnalyticsHelper
import com.lanlavan.music.player.AudioPlayerManager
import com.lanlavan.music.player.EndAction
import com.lanlavan.music.player.RepeatMode
import com.lanlavan.music.player.SleepTimerType
import com.lanlavan.music.player.dsp.AudioDspDiagnostics
import com.lanlavan.music.player.dsp.DspPreset
import com.lanlavan.music.player.lyrics.LrcLibResponse
import com.lanlavan.music.ui.theme.AuroraThemeOption
import java.io.File
import kotlin.math.round
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Allows transformLatest, an opt-in coroutines API.
 */
@Suppress("OPT_IN_USAGE")
class MusicPlayerViewModel(
    internal val repository: MusicRepository,
    internal val playerManager: AudioPlayerManager,
    internal val settingsRepository: SettingsRepository,
    internal val context: Context
) : ViewModel() {

    /**
     * AuroraThemeFlow wraps the stored theme value, and readers see AURORA until the first stored
     * value arrives. The upstream is collected only while someone subscribes, plus five seconds
     * after the last subscriber leaves, so a short configuration change does not restart it.
     */
    val themeOption = AuroraThemeFlow(settingsRepository.themeOption)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AuroraThemeOption.AURORA)

    /**
     * The settings mirrors below follow the same sharing rule. The third argument is only what
     * `.value` returns before the repository has emitted, so code that needs the stored value must
     * collect or wait for a first emission.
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

    /**
     * Internal, so module code holding this view model, such as the refreshFcmToken helper that
     * receives it, can write the token. It starts as an empty string.
     */
    internal val _fcmToken = MutableStateFlow("")
    val fcmToken = _fcmToken.asStateFlow()
    /**
     * Shared Eagerly, unlike most settings here, so `.value` tracks the stored flag even with no
     * UI collector. The isPlaying collector, setBoostGainMb and the step methods read it directly.
     */
    val boosterEnabled = settingsRepository.boosterEnabled
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * The stored gain is converted with toInt and is also shared Eagerly; it reads 0 until the
     * repository emits. Its unit matches BOOST_LEVEL_STEP_MB and BOOST_MAX_MB.
     */
    val boostGainMb = settingsRepository.boostGainMb.map { it.toInt() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)
    val boosterWarningAcknowledged = settingsRepository.boosterWarningAcknowledged
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val highBoostWarningAcknowledged = settingsRepository.highBoostWarningAcknowledged
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val isBoosterSupported = playerManager.isBoosterSupported

    val limiterActive = playerManager.limiterActive

    /**
     * Raised only by triggerBoosterFromVolume and lowered only by dismissBoosterFromVolume. It
     * lives in memory and is not persisted.
     */
    private val _showBoosterFromVolume = MutableStateFlow(false)
    val showBoosterFromVolume = _showBoosterFromVolume.asStateFlow()

    /**
     * Internal, so module code holding this view model can write it; nothing in this class changes
     * it from false.
     */
    internal val _firebaseConnected = MutableStateFlow(false)
    val firebaseConnected = _firebaseConnected.asStateFlow()

    val allNotifications = repository.getAllNotifications()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Null means the stored first-launch flag has not been read yet, so callers can tell "not
     * known" apart from a real false.
     */
    internal val _isFirstLaunch = MutableStateFlow<Boolean?>(null)
    val isFirstLaunch = _isFirstLaunch.asStateFlow()

    /**
     * Initializers and init blocks run in declaration order, and viewModelScope dispatches on
     * Dispatchers.Main.immediate. When the view model is created on the main thread, a coroutine
     * launched here can start running before the properties declared further down are assigned, so
     * anything MusicPlayerViewModelInit reads must allow for that.
     */
    init {
        viewModelScope.launch {
            MusicPlayerViewModelInit(this@MusicPlayerViewModel)()
        }
    }

    /**
     * ScanProgress() is what readers see before the repository reports any scan.
     */
    val scanProgress = repository.scanProgress
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ScanProgress())

    val hiddenSongs = repository.getHiddenSongs()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Audio Effects States
    val eqBands = playerManager.eqBands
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
     * A getter, not a stored snapshot: each read asks the player manager for its current
     * diagnostics.
     */
    val activeDiagnostics: AudioDspDiagnostics get() = playerManager.activeDiagnostics

    init {
        // Reads the stored first-launch flag once, on IO; the collector launched just below keeps
        // receiving later changes.
        viewModelScope.launch(Dispatchers.IO) {
            _isFirstLaunch.value = settingsRepository.isFirstLaunch.first()
        }

        // Setup listener for first launch
        viewModelScope.launch {
            settingsRepository.isFirstLaunch.collect(MusicPlayerViewModelFirstLaunchCollector(this@MusicPlayerViewModel))
        }

        // Setup auto sync of gapless and crossfade to audio player 
        viewModelScope.launch {
            // Each of these coroutines runs until viewModelScope is cancelled when the view model
            // is cleared, so a setting change made anywhere reaches its collector for the view
            // model's whole life.
            settingsRepository.gaplessEnabled.collect(MusicPlayerViewModelGaplessCollector(this@MusicPlayerViewModel))
        }
        viewModelScope.launch {
            settingsRepository.crossfadeEnabled.collect(MusicPlayerViewModelCrossfadeCollector(this@MusicPlayerViewModel))
        }
        viewModelScope.launch {
            settingsRepository.crossfadeDuration.collect(MusicPlayerViewModelCrossfadeDurationCollector(this@MusicPlayerViewModel))
        }
        viewModelScope.launch {
            // The flow re-emits on every settings change; only a change of this setting scans.
            settingsRepository.autoScanOnStartup.distinctUntilChanged().collect(MusicPlayerViewModelLibraryCollector(this@MusicPlayerViewModel))
        }
    }

    // Library Data States exposed as StateFlows
    val allSongs = repository.getAllSongs()
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
    /**
     * Lazily starts each upstream on its first subscriber and then keeps it running for the view
     * model's lifetime. Before that, `.value` is the empty list. This applies to allSongs as well,
     * which updateSearchQuery reads for its result count.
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
    val pinnedPlaylistIds = CommaSeparatedFlow(settingsRepository.pinnedPlaylists)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    /**
     * The write side (togglePinPlaylist, reorderPinnedPlaylists, toggleFavoriteAlbum) stores each
     * list as one string joined with commas. These flows hand lists back, and those methods read
     * them through `.value`.
     */
    val favoritedAlbums = CommaSeparatedFlow2(settingsRepository.favoritedAlbums)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    /**
     * Written by saveLastOpenedFolder through SettingsRepository. scanFolder stores its path under
     * a separate key in the private preferences file instead.
     */
    val lastOpenedFolder = settingsRepository.lastOpenedFolder
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    // Time-based queries
    val recentlyPlayedSongs = repository.getRecentlyPlayedSongs()
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
    val playbackHistory = repository.getPlaybackHistory()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Sorted playlists
    val sortedPlaylists = combine(allPlaylists, pinnedPlaylistIds) { playlists, pinned ->
        sortedPlaylistsBody(playlists, pinned)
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
     * These read the player's own state, while the matching settings live in SettingsRepository.
     * The gapless and crossfade setters below write to both.
     */
    val gaplessEnabled = playerManager.gaplessEnabled
    val crossfadeEnabled = playerManager.crossfadeEnabled
    val crossfadeDuration = playerManager.crossfadeDuration

    // Search and Playlist Action States
    private val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()



    // Search results based on searchQuery
    val searchResults = combine(allSongs, _searchQuery) { songs, query ->
        searchResults(songs, query)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Active selected playlist's song details (populated by activePlaylistId selection)
    private val _activePlaylistId = MutableStateFlow<String?>(null)
    /**
     * Changed only through setActivePlaylist; null clears the selection, and playlistSongs below
     * follows every change.
     */
    val activePlaylistId = _activePlaylistId.asStateFlow()

    /**
     * transformLatest cancels the previous playlist's query when the id changes, so a slower result
     * for an old playlist can never overwrite the new one.
     */
    val playlistSongs = _activePlaylistId.transformLatest { id ->
        emitSongsForPlaylist(this@MusicPlayerViewModel, id)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Action UI Status Notifications or Progress (Called when scanning or others)
    internal val _isScanning = MutableStateFlow(false)
    /**
     * Internal, so module code holding this view model can set it; nothing in this class writes
     * it.
     */
    val isScanning = _isScanning.asStateFlow()

    // DSP Master Bypass
    private val _dspMasterBypass = MutableStateFlow(false)
    /**
     * Kept in memory only, so a new view model starts unbypassed. Its only writers are
     * setDspMasterBypass, applyDspPreset and resetDsp.
     */
    val dspMasterBypass: StateFlow<Boolean> = _dspMasterBypass.asStateFlow()

    val limiterThreshold = playerManager.limiterThreshold
    val compressorRatio = playerManager.compressorRatio
    val compressorThreshold = playerManager.compressorThreshold

    /**
     * A private preferences file separate from SettingsRepository. It must stay declared above the
     * third init block, which reads it through applyDeviceProfileFromPrefs.
     */
    private val sharedPrefs = context.getSharedPreferences("aurora_prefs", Context.MODE_PRIVATE)

    init {
        // applyDeviceProfileFromPrefs runs only after applySavedSettings has returned, so the
        // device profile is applied second.
        viewModelScope.launch {
            playerManager.applySavedSettings()
            applyDeviceProfileFromPrefs()
        }
        viewModelScope.launch {
            // Each time isPlaying emits true while the booster is on, the stored gain is
            // reapplied. The empty catch keeps a failing effect call from ending this collector,
            // which would stop every later reapplication.
            playerManager.isPlaying.collect { playing ->
                if (playing && boosterEnabled.value) {
                    try { playerManager.applyBoosterGain(boostGainMb.value) } catch (_: Exception) {}
                }
            }
        }
    }

    // This function is used to clear the cache
    fun clearCache(context: Context, onSuccess: () -> Unit) {
        // The context parameter shadows the property of the same name. The method deletes the
        // children of each cache directory but keeps the directories themselves. When listFiles
        // returns null for a directory, that directory is skipped.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // 1. Clear lyrics caches
                com.lanlavan.music.player.lyrics.LyricsRepository.clearAllCaches()
            
                // 2. Clear artwork cache
                com.lanlavan.music.player.ArtworkProvider.clearCache()
            
                // 3. Clear cache and external cache files
                val cacheDir = context.cacheDir
                if (cacheDir != null && cacheDir.exists()) {
                    cacheDir.listFiles()?.forEach { file -> file.deleteRecursively() }
                }
                val externalCacheDir = context.externalCacheDir
                if (externalCacheDir != null && externalCacheDir.exists()) {
                    externalCacheDir.listFiles()?.forEach { file -> file.deleteRecursively() }
                }
            
                // Reached only when all three steps finished without throwing. An exception in any
                // step, including the lyric or artwork clear, skips the remaining steps and goes
                // to ClearCacheFailure instead.
                withContext(Dispatchers.Main) {
                    ClearCacheSuccess(context, onSuccess)()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    ClearCacheFailure(context, e)()
                }
            }
        }
    }
    
    /**
     * Sums file lengths recursively. A directory whose listing returns null counts as 0 instead of
     * failing the whole sum.
     */
    private fun getDirSize(dir: File): Long {
        return dir.listFiles()?.sumOf { if (it.isDirectory) getDirSize(it) else it.length() } ?: 0L
    }

    // Display name of the picked file, without a playlist extension
    private fun getFileNameFromUri(context: Context, uri: Uri): String {
        // Asks the provider for the display name column. With no cursor, no such column or no row,
        // the name stays "Imported Playlist". For "Road Trip.M3U8" the case-insensitive check
        // matches and substringBeforeLast removes ".M3U8", giving "Road Trip"; "mix.pls" is kept
        // whole.
        val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
        var fileName = "Imported Playlist"
        cursor?.use {
            val nameIndex = it.getColumnIndex("_display_name")
            if (nameIndex != -1 && it.moveToFirst()) {
                fileName = it.getString(nameIndex)
                if (fileName.endsWith(".m3u", ignoreCase = true) || fileName.endsWith(".m3u8", ignoreCase = true)) {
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
            // Logged only after the repository call has returned without throwing.
            FirebaseAnalyticsHelper.logPlaylistCreated(context, name)
        }
    }

    fun backupSettings(context: Context) {
        viewModelScope.launch {
            BackupSettingsAction(context)()
        }
    }

    fun cancelSleepTimer() {
        playerManager.cancelSleepTimer()
    }

    fun cycleDisplayMode() {
        playerManager.cycleDisplayMode()
    }

    fun cycleRepeatMode() {
        // Cycles NONE → ALL → ONE → NONE, starting from the player's current value. The when is an
        // exhaustive expression, so adding a RepeatMode constant stops compilation until the new
        // constant is placed in the cycle.
        val nextMode = when (repeatMode.value) {
            RepeatMode.NONE -> RepeatMode.ALL
            RepeatMode.ALL -> RepeatMode.ONE
            RepeatMode.ONE -> RepeatMode.NONE
        }
        playerManager.setRepeatMode(nextMode)
    }


    fun applyDspPreset(preset: DspPreset) {
        // Turns the equalizer on and clears the bypass flag first, so a preset chosen while
        // bypassed is heard at once. Settings the preset doesn't carry, such as balance, surround,
        // reverb room size and the booster, keep their current values.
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
            // A preset with crossfeed off leaves the previous strength in place for the next time
            // crossfeed is turned on.
            playerManager.setCrossfeedStrength(preset.crossfeedStrength)
        }
    }

    fun checkLibraryIntegrity(context: Context, onResult: (Int) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val librarySongs = repository.getAllSongsList()
                // Checks every library song's path with File.exists and deletes the database row
                // of each song whose file is gone. Deletions happen one at a time, so an exception
                // partway through leaves the earlier deletions done and reports through the
                // failure callback.
                val missingSongs = librarySongs.filter { song ->
                    !File(song.path).exists()
                }
                
                // Automatically remove missing songs from DB
                missingSongs.forEach { repository.deleteSong(it) }
                
                withContext(Dispatchers.Main) {
                    CheckLibraryIntegritySuccess(onResult, missingSongs)()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    CheckLibraryIntegrityFailure(context, e)()
                }
            }
        }
    }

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
                    // Songs are grouped by trimmed, lower-cased title and artist joined with "_".
                    // For example, "Song A " by "X" and "song a" by "x" share the key "song a_x".
                    // In each group the first song in getAllSongsList order is kept, and each
                    // later one goes to repository.deleteSong.
                    val key = "${song.title.lowercase().trim()}_${song.artist.lowercase().trim()}"
                    map.getOrPut(key) { mutableListOf() }.add(song)
                }

                // Counts the songs passed to deleteSong: a key with three copies deletes two of
                // them and adds 2.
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

                // This coroutine is still on Dispatchers.IO here; any switch of thread for the
                // callback is up to the reporting helper.
                reportDuplicatesCleaned(onResult, removedCount)
            } catch (e: Exception) {
                reportDuplicateScanFailed(context, e)
            }
        }
    }

    fun exportPlaylistToM3U(context: Context, playlistId: String, uri: android.net.Uri) {
        viewModelScope.launch {
            try {
                // Takes one snapshot of the playlist with first(), then writes an extended M3U.
                // The file starts with the #EXTM3U header, and each song gets an #EXTINF line with
                // whole seconds and "artist - title", followed by its path.
                val songs = repository.getSongsForPlaylist(playlistId).first()
                // With no output stream for the URI, the coroutine ends here without a toast.
                val outputStream = context.contentResolver.openOutputStream(uri) ?: return@launch
                outputStream.use { os ->
                    val writer = java.io.BufferedWriter(java.io.OutputStreamWriter(os, Charsets.UTF_8), 8192)
                    writer.write("#EXTM3U\n")
                    for (song in songs) {
                        // Integer division drops the remainder, so 215999 ms is written as 215.
                        val durationSec = song.duration / 1000
                        writer.write("#EXTINF:${durationSec},${song.artist} - ${song.title}\n")
                        writer.write("${song.path}\n")
                    }
                    // use closes only the underlying stream, not the BufferedWriter, so this flush
                    // is what pushes the buffered lines out before the close.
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

    fun scanMyMusic() { viewModelScope.launch { repository.scanLocalSongs() } }
    fun scanSingleFile(file: java.io.File) { viewModelScope.launch { repository.scanSingleFile(file) } }
    fun scanFolder(path: String) {
        // The folder is saved synchronously, before the scan coroutine starts, so it stays
        // recorded whatever the scan does.
        sharedPrefs.edit { putString(KEY_LAST_FOLDER, path) }
        viewModelScope.launch { repository.scanFolder(path) }
    }

    /**
     * Writes the theme id and the active flag in one edit, so both are applied together.
     */
    fun setContextThemeId(id: String) { sharedPrefs.edit { putString(KEY_CONTEXT_THEME_ID, id); putBoolean(KEY_IS_CONTEXT_THEMING, true) } }
    /**
     * Removes only the active flag. The id stays, so getContextThemeId still returns it while
     * isContextThemeActive reads false.
     */
    fun clearContextTheme() { sharedPrefs.edit { remove(KEY_IS_CONTEXT_THEMING) } }
    /**
     * Passing null removes the key, after which getPreviousThemeOption returns null.
     */
    fun setPreviousThemeOption(option: String?) { sharedPrefs.edit { if (option != null) putString(KEY_PREV_THEME_OPTION, option) else remove(KEY_PREV_THEME_OPTION) } }
    fun getPreviousThemeOption(): String? = sharedPrefs.getString(KEY_PREV_THEME_OPTION, null)

    fun setDynamicThemeMode(mode: String) { sharedPrefs.edit { putString(KEY_DYNAMIC_THEME_MODE, mode) } }
    fun setThemeName(name: String) { sharedPrefs.edit { putString(KEY_THEME_NAME, name) } }
    fun setThemeColorsJson(json: String) { sharedPrefs.edit { putString(KEY_THEME_COLORS_JSON, json) } }
    /**
     * Returns an empty string when nothing is stored; the elvis only satisfies the non-null return
     * type.
     */
    fun getContextThemeId(): String = sharedPrefs.getString(KEY_CONTEXT_THEME_ID, "") ?: ""
    fun isContextThemeActive(): Boolean = sharedPrefs.getBoolean(KEY_IS_CONTEXT_THEMING, false)
    fun getDynamicThemeMode(): String = sharedPrefs.getString(KEY_DYNAMIC_THEME_MODE, "AUTO") ?: "AUTO"

    /**
     * These cast the player value to Number and truncate with toInt, so 2.7 becomes 2 and -2.7
     * becomes -2.
     */
    fun getPreampMb(): Int = (playerManager.preamp.value as Number).toInt()
    fun getVirtualizerStrengthPercent(): Int = (playerManager.virtualizerValue.value as Number).toInt()
    fun getBassBoostMb(): Int = (playerManager.bassBoostValue.value as Number).toInt()
    fun getTrebleBoostMb(): Int = (playerManager.trebleBoostValue.value as Number).toInt()
    /**
     * Falls back to 15 when the audio service can't be obtained as an AudioManager.
     */
    fun getMaxVolume(): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? android.media.AudioManager
        return audioManager?.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC) ?: 15
    }
    /**
     * The music stream's maximum index times ten, so a 15-step stream gives 150.
     * getDisplayVolumePercent uses this as its base at full volume.
     */
    fun getDeviceBaseMaxVolumePercent(): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        return (audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 15) * 10
    }

    /**
     * Measures context.cacheDir recursively through getDirSize. A missing directory or a thrown
     * exception gives 0, and the exception is printed.
     */
    fun getCacheSize(context: Context): Long {
        try {
            val cacheDir = context.cacheDir
            if (cacheDir != null && cacheDir.exists()) {
                return getDirSize(cacheDir)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0L
    }

    fun getDatabaseSize(context: Context): Long {
        // Length of the single file Android resolves for this database name, or 0 when that file
        // doesn't exist.
        val databasePath = context.getDatabasePath("aurora_music_player_db")
        return if (databasePath.exists()) databasePath.length() else 0L
    }

    /**
     * Reads the booster pair from their Eagerly shared flows and passes them to the two-argument
     * overload.
     */
    fun getDisplayVolumePercent(): Int = getDisplayVolumePercent(boostGainMb.value, boosterEnabled.value)
    fun getAndroidMaxVolume(): Int = getMaxVolume()
    fun getDefaultEqBands(): List<EqBand> = playerManager.getEqBandsObjects()
    fun getAvailablePresets() = playerManager.getAvailablePresets()

    fun resetEqualizer() { playerManager.resetEqualizer() }
    fun resetAllEffects() { playerManager.resetAllEffects() }

    /**
     * Asks the live player for its position. If that call throws, it falls back to the last value
     * the position flow published.
     */
    fun getCurrentPositionMs(): Long {
        return try { playerManager.getCurrentPlayer().currentPosition } catch (_: Exception) { currentPosition.value }
    }

    private fun applyDeviceProfileFromPrefs() {
        // The stored string must name a DeviceType value. A missing key does nothing, and any
        // exception from the lookup or from applying the profile is swallowed.
        val savedDevice = sharedPrefs.getString(KEY_CURRENT_OUTPUT_DEVICE, null) ?: return
        try {
            val deviceType = DeviceType.valueOf(savedDevice)
            playerManager.applyDeviceProfile(deviceType)
        } catch (_: Exception) {}
    }

    /**
     * Hiding only sets isHidden on a copy and stores it; restoreSong and restoreAllHiddenSongs set
     * it back.
     */
    fun hideSong(song: Song) { viewModelScope.launch { repository.updateSong(song.copy(isHidden = true)) } }

    /**
     * Unless the in-app-only preference is set, tries to remove the file from the device first: the
     * MediaStore row matching the path, then a direct file delete. onResult is called exactly once,
     * on the main dispatcher, on every path including errors.
     */
    fun deleteSong(song: Song, context: Context, onResult: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            try {
                // In in-app-only mode, only the database row is removed, by path, and the file on
                // the device is left alone.
                if (sharedPrefs.getBoolean(KEY_DELETE_IN_APP_ONLY, false)) {
                    repository.deleteSongByPath(song.path)
                    withContext(Dispatchers.Main) { onResult(true, null) }
                    return@launch
                }
                // Looks up the MediaStore row whose DATA column equals the song's path; only the
                // first matching row is deleted.
                val projection = arrayOf(android.provider.MediaStore.Audio.Media._ID)
                val selection = android.provider.MediaStore.Audio.Media.DATA + " = ?"
                val selectionArgs = arrayOf(song.path)
                val cursor = context.contentResolver.query(
                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, null
                )
                var deviceDeleted = false
                cursor?.use {
                    if (it.moveToFirst()) {
                        val id = it.getLong(it.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media._ID))
                        val uri = android.content.ContentUris.withAppendedId(
                            android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id
                        )
                        val rowsAffected = context.contentResolver.delete(uri, null, null)
                        if (rowsAffected > 0) deviceDeleted = true
                    }
                }
                // Falls back to deleting the file directly when no MediaStore row was found or the
                // delete removed no rows. A file that doesn't exist leaves deviceDeleted false.
                if (!deviceDeleted) {
                    val directFile = File(song.path)
                    if (directFile.exists()) deviceDeleted = directFile.delete()
                }
                // The database row is removed only after the device copy is gone, so a failed
                // device delete keeps the song in the library. A file that was already missing
                // also ends up here and is reported with the storage message.
                if (deviceDeleted) {
                    repository.deleteSongByPath(song.path)
                    withContext(Dispatchers.Main) { onResult(true, null) }
                } else {
                    withContext(Dispatchers.Main) { onResult(false, "Storage access denied by OS.") }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) { onResult(false, e.localizedMessage) }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun playPause() {
        // State is captured before the toggle so a pause can be told apart from a resume. Only a
        // pause with a current song is logged, and the position is read after playPause has run.
        val wasPlaying = playerManager.isPlaying.value
        val currentSong = playerManager.currentSong.value
        playerManager.playPause()
        
        if (wasPlaying && currentSong != null) {
            // Song was playing and is now paused, log pause event
            FirebaseAnalyticsHelper.logSongPause(context, currentSong.titleToShow, playerManager.currentPosition.value)
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("isPlaying", false)
            } catch (e: Exception) {}
        }
    }

    fun manualSearchLyrics(title: String, artist: String) {
        playerManager.manualSearchLyrics(title, artist)
    }

    fun next() {
        // Records the song before and after next() and logs a forward skip only when both are
        // non-null.
        val fromSong = playerManager.currentSong.value
        playerManager.next()
        val toSong = playerManager.currentSong.value
        
        if (fromSong != null && toSong != null) {
            // User skipped to next song, log skip event
            FirebaseAnalyticsHelper.logSongSkip(context, fromSong.titleToShow, toSong.titleToShow, forward = true)
        }
    }

    fun playNext(song: Song) {
        playerManager.playNext(song)
    }

    fun optimizeDatabase(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            optimizeDatabase(context, this@MusicPlayerViewModel)
        }
    }

    fun importPlaylistFromM3U(context: Context, uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Names the new playlist after the picked file.
                val fileName = getFileNameFromUri(context, uri)
                val paths = mutableListOf<String>()

                context.contentResolver.openInputStream(uri)?.use { inputStream ->
                    inputStream.bufferedReader().useLines { lines ->
                        lines.forEach { line ->
                            val trimmed = line.trim()
                            // Blank lines and lines starting with #, such as the #EXTM3U header
                            // and #EXTINF entries, are skipped; every other trimmed line is taken
                            // as a path.
                            if (trimmed.isNotEmpty() && !trimmed.startsWith("#")) {
                                paths.add(trimmed)
                            }
                        }
                    }
                }

                // A file with no path lines, or one whose input stream couldn't be opened, ends
                // here without creating a playlist.
                if (paths.isEmpty()) {
                    showM3uEmpty(context)
                    return@launch
                }

                val allSongs = repository.getAllSongsList()
                val matchedSongIds = mutableListOf<String>()

                for (path in paths) {
                    val filename = java.io.File(path).name
                    // Tries an exact path match first, then the first library song with the same
                    // file name. So "/sdcard/Music/a.mp3" in the file matches a library song
                    // stored as "/storage/emulated/0/Music/a.mp3". Paths with no match are dropped
                    // without notice.
                    val matched = allSongs.find { it.path == path }
                        ?: allSongs.find { java.io.File(it.path).name == filename }
                    if (matched != null) {
                        matchedSongIds.add(matched.id)
                    }
                }

                if (matchedSongIds.isEmpty()) {
                    showM3uNoMatches(context)
                    return@launch
                }

                // The id is the prefix followed by the current epoch milliseconds.
                val playlistId = "playlist_" + System.currentTimeMillis()
                val newPlaylist = Playlist(
                    id = playlistId,
                    name = fileName,
                    description = "Imported from M3U playlist"
                )
                
                repository.insertPlaylist(newPlaylist)
                // Positions follow the file order from 0 and count only matched songs: with paths
                // A, unmatched, C, song A gets 0 and C gets 1.
                for ((index, songId) in matchedSongIds.withIndex()) {
                    repository.addSongToPlaylistWithPosition(playlistId, songId, index)
                }

                withContext(Dispatchers.Main) {
                    showM3uImported(context, fileName, matchedSongIds)
                    
                    FirebaseAnalyticsHelper.logPlaylistImport(context, fileName, matchedSongIds.size)
                }
            } catch (e: Exception) {
                showM3uImportFailed(context, e)
            }
        }
    }

    fun importSettingsUri(context: Context, uri: Uri) {
        viewModelScope.launch {
            importSettingsUri(context, uri, this@MusicPlayerViewModel)
        }
    }

    /**
     * When the audio service is unavailable, the current volume is 0 against a fallback maximum of
     * 15, so this returns false.
     */
    fun isMediaVolumeAtMax(): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        val current = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        val max = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 15
        return current >= max
    }

    fun insertNotification(title: String, body: String) {
        viewModelScope.launch {
            repository.insertNotification(
                AppNotification(title = title, body = body)
            )
        }
    }

    // --- ACTIONS ---
    fun playSong(song: Song, queue: List<Song>, queueType: String = "MAIN_LIST", queueId: String = "ALL") {
        // Traza de arranque alrededor de la operacion sincrona play().
        // Se cierra en cuanto play() retorna.
        val startupTrace = runCatching {
            // runCatching around creating, starting and stopping the trace means a Firebase
            // failure never prevents play() from running.
            FirebasePerformance.getInstance().newTrace("playback_startup").also { it.start() }
        }.getOrNull()
        playerManager.play(song, queue, queueType, queueId)
        runCatching { startupTrace?.stop() }
        // Analytics events
        FirebaseAnalyticsHelper.logSongPlay(context, song.titleToShow, song.artist, song.duration)
        // Playlist plays are logged, with queueId as the playlist identifier, only when queueType
        // is "PLAYLIST".
        if (queueType == "PLAYLIST") FirebaseAnalyticsHelper.logPlaylistPlayed(context, queueId)
        // Crashlytics custom keys
        runCatching {
            // Crashlytics errors are caught by the surrounding runCatching and ignored.
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKey("current_song", song.titleToShow)
            crashlytics.setCustomKey("artist", song.artist)
            crashlytics.setCustomKey("isPlaying", true)
        }
    }

    fun previous() {
        // Uses the same before-and-after capture as next(), logged as a backward skip.
        val previousSong = playerManager.currentSong.value
        playerManager.previous()
        val nextSong = playerManager.currentSong.value
        if (previousSong != null && nextSong != null) {
            FirebaseAnalyticsHelper.logSongSkip(context, previousSong.titleToShow, nextSong.titleToShow, forward = false)
        }
    }

    fun seekTo(positionMs: Long) { playerManager.seekTo(positionMs) }
    fun reorderPinnedPlaylists(fromIndex: Int, toIndex: Int) {
        viewModelScope.launch {
            // Works on a copy of the current pin list. Moving [a, b, c] from 0 to 2 removes a to
            // give [b, c], then inserts it at index 2 to give [b, c, a]. Indexes outside the list
            // change nothing.
            val ids = pinnedPlaylistIds.value.toMutableList()
            // Ambos indices deben estar dentro de la lista actual
            if (fromIndex >= 0 && fromIndex < ids.size && toIndex >= 0 && toIndex < ids.size) {
                val movedId = ids.removeAt(fromIndex)
                ids.add(toIndex, movedId)
                settingsRepository.setPinnedPlaylists(ids.joinToString(","))
            }
        }
    }
    fun reorderPlaylistSongs(playlistId: String, songIds: List<String>) {
        viewModelScope.launch { repository.reorderPlaylistSongs(playlistId, songIds) }
    }
    fun removeSongFromPlaylist(playlistId: String, songId: String) { viewModelScope.launch { repository.removeSongFromPlaylist(playlistId, songId) } }
    fun removeFromQueue(index: Int) { playerManager.removeFromQueue(index) }
    fun reorderQueue(fromIndex: Int, toIndex: Int) { playerManager.reorderQueue(fromIndex, toIndex) }

    fun refreshFcmToken() { viewModelScope.launch { refreshFcmToken(this@MusicPlayerViewModel) } }

    fun restoreSettings(context: Context) { viewModelScope.launch { restoreSettings(context, this@MusicPlayerViewModel) } }
    fun saveLastOpenedFolder(folderPath: String) { viewModelScope.launch { settingsRepository.setLastOpenedFolder(folderPath) } }

    fun resetDsp() {
        // Limpia limitador, master bypass y todos los efectos
        _dspMasterBypass.value = false
        playerManager.setEqualizerEnabled(true)
        // Resets to ten flat bands at 0. Unlike applyDspPreset, this also resets the balance and
        // switches the booster off.
        playerManager.setEqBands(FloatArray(10) { 0f })
        playerManager.setPreamp(0f)
        playerManager.setBassBoost(0f)
        playerManager.setTrebleBoost(0f)
        playerManager.setReverb(0f)
        playerManager.setVirtualizer(0f)
        playerManager.setStereoWidth(1f)
        playerManager.setBalance(0f)
        playerManager.setLimiterEnabled(false)
        playerManager.setCompressorEnabled(false)
        playerManager.setSpatialAudioEnabled(false)
        playerManager.setCrossfeedEnabled(false)
        playerManager.setBoostGain(0, false)
        // The player's booster is already off before these stored values are written, so playback
        // doesn't wait on the settings write.
        viewModelScope.launch {
            settingsRepository.setBoosterEnabled(false)
            settingsRepository.setBoostGainMb(0)
        }
    }

    fun renameSong(song: Song, newTitle: String) { viewModelScope.launch { renameSong(this@MusicPlayerViewModel, song, newTitle) } }

    fun restoreSong(song: Song) { viewModelScope.launch { repository.updateSong(song.copy(isHidden = false)) } }
    
    fun restoreAllHiddenSongs() { 
        viewModelScope.launch { 
            // Reads the hidden list once and updates each song in turn.
            repository.getHiddenSongsList().forEach { repository.updateSong(it.copy(isHidden = false)) } 
        } 
    }
    
    fun resetSongTitle(song: Song) { viewModelScope.launch { resetSongTitle(this@MusicPlayerViewModel, song) } }

    fun scanLocalMusic(usePhysicalTags: Boolean, isSilent: Boolean = false) {
        viewModelScope.launch {
            scanLocalMusic(isSilent, this@MusicPlayerViewModel, usePhysicalTags)
        }
    }

    // Delegates the chosen lyrics search result to the player.
    fun selectSearchResultLyrics(response: LrcLibResponse) { playerManager.selectSearchResultLyrics(response) }

    fun setBassBoost(value: Float) = playerManager.setBassBoost(value)

    fun setBalance(value: Float) = playerManager.setBalance(value)
    
    fun setCompressor(ratio: Float, threshold: Float, enabled: Boolean) = playerManager.setCompressor(ratio, threshold, enabled)

    fun setCompressorEnabled(enabled: Boolean) = playerManager.setCompressorEnabled(enabled)

    fun setBinauralEnabled(enabled: Boolean) = playerManager.setBinauralEnabled(enabled)
    /**
     * The gain is stored first. A positive gain reaches the player only when the booster is
     * already on; otherwise it waits in storage, for example until the isPlaying collector
     * reapplies it. Zero or below also turns the booster off, both in storage and in the player.
     */
    fun setBoostGainMb(gainMb: Int) {
        viewModelScope.launch {
            settingsRepository.setBoostGainMb(gainMb)
            if (boosterEnabled.value && gainMb > 0) {
                playerManager.setBoostGain(gainMb, true)
            } else if (gainMb <= 0) {
                // A non-positive gain switches the booster off entirely
                settingsRepository.setBoosterEnabled(false)
                playerManager.setBoostGain(0, false)
            }
        }
    }

    fun setBoosterWarningAcknowledged(ack: Boolean) {
        viewModelScope.launch {
            settingsRepository.setBoosterWarningAcknowledged(ack)
        }
    }

    fun setBoosterEnabled(enabled: Boolean) {
        viewModelScope.launch {
            setBoosterEnabledBody(enabled)
        }
    }

    fun setActivePlaylist(playlistId: String?) {
        _activePlaylistId.value = playlistId
    }

    fun setAdvancedSleepTimer(type: SleepTimerType, param: String, endAction: EndAction, smartFade: Boolean, fadeDurationSecs: Int) {
        playerManager.setAdvancedSleepTimer(type, param, endAction, smartFade, fadeDurationSecs)
        // Only a MINUTES timer passes a minute count, parsed from param, and a non-number gives 0.
        // The last argument is the current time, whereas setSleepTimer passes the computed end
        // time.
        FirebaseAnalyticsHelper.logSleepTimerUsed(context, type.name, if (type == SleepTimerType.MINUTES) param.toIntOrNull() ?: 0 else 0, System.currentTimeMillis())
    }

    fun setAmoledMode(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setAmoledMode(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(context, "amoled_mode", enabled.toString())
        }
    }

    fun setAccentColor(colorHex: String) {
        viewModelScope.launch {
            settingsRepository.setAccentColor(colorHex)
            FirebaseAnalyticsHelper.logSettingsChanged(context, "accent_color", colorHex)
        }
    }

    fun setAutoScanOnStartup(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setAutoScanOnStartup(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(context, "auto_scan_on_startup", enabled.toString())
        }
    }

    fun setCrossfadeDuration(seconds: Float) {
        viewModelScope.launch {
            settingsRepository.setCrossfadeDuration(seconds)
            playerManager.setCrossfadeDuration(seconds)
            FirebaseAnalyticsHelper.logSettingsChanged(context, "crossfade_duration", seconds.toString())
        }
    }

    fun setAlbumArtQuality(quality: String) {
        viewModelScope.launch {
            settingsRepository.setAlbumArtQuality(quality)
            FirebaseAnalyticsHelper.logSettingsChanged(context, "album_art_quality", quality)
        }
    }

    fun setBluetoothAutoplay(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setBluetoothAutoplay(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(context, "bluetooth_autoplay", enabled.toString())
        }
    }

    
    // Bypassing the DSP chain turns the equalizer off
    fun setDspMasterBypass(bypassed: Boolean) {
        // Only the equalizer switch follows the bypass; every other effect keeps running as set.
        _dspMasterBypass.value = bypassed
        playerManager.setEqualizerEnabled(!bypassed)
    }

    // Audio Effects
    fun setCrossfadeEnabled(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setCrossfadeEnabled(enabled)
            playerManager.setCrossfadeEnabled(enabled)
            // Crossfade and gapless playback are mutually exclusive
            if (enabled) {
                // Enabling crossfade turns gapless off in both storage and player. Disabling
                // crossfade leaves gapless as it is.
                settingsRepository.setGaplessEnabled(false)
                playerManager.setGaplessEnabled(false)
            }
            FirebaseAnalyticsHelper.logSettingsChanged(context, "crossfade_enabled", enabled.toString())
        }
    }

    fun setCrossfeedEnabled(enabled: Boolean) {
        playerManager.setCrossfeedEnabled(enabled)
    }

    fun setCrossfeedStrength(value: Float) {
        playerManager.setCrossfeedStrength(value)
    }

    fun setDialogueBoost(value: Float) {
        playerManager.setDialogueBoost(value)
    }

    fun setDjMixer(value: Float) {
        playerManager.setDjMixer(value)
    }

    fun setDynamicBassEnabled(enabled: Boolean) {
        playerManager.setDynamicBassEnabled(enabled)
    }

    fun setEqBand(band: Int, value: Float) {
        playerManager.setEqBand(band, value)
    }

    fun setEqBands(bands: FloatArray) {
        playerManager.setEqBands(bands)
    }

    fun setEqualizerEnabled(enabled: Boolean) {
        playerManager.setEqualizerEnabled(enabled)
    }

    // Settings Actions
    fun setDeveloperOptions(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setDeveloperOptions(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(context, "developer_options", enabled.toString())
        }
    }

    fun setEnableAnimations(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setEnableAnimations(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(context, "enable_animations", enabled.toString())
        }
    }
    
    // Firebase Individual Controls
    fun setFirebasePushEnabled(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setFirebasePushEnabled(enabled)
            // Enable/disable Firebase Cloud Messaging
            FirebaseMessaging.getInstance().isAutoInitEnabled = enabled
            FirebaseAnalyticsHelper.logSettingsChanged(context, "firebase_push_enabled", enabled.toString())
        }
    }
    
    fun setFirebaseInAppEnabled(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setFirebaseInAppEnabled(enabled)
            // Enable/disable Firebase In-App Messaging
            FirebaseInAppMessaging.getInstance().isAutomaticDataCollectionEnabled = enabled
            FirebaseAnalyticsHelper.logSettingsChanged(context, "firebase_in_app_enabled", enabled.toString())
        }
    }
    
    fun setFirebasePromotionalEnabled(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setFirebasePromotionalEnabled(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(context, "firebase_promotional_enabled", enabled.toString())
        }
    }
    
    fun setFirebaseAnnouncementsEnabled(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setFirebaseAnnouncementsEnabled(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(context, "firebase_announcements_enabled", enabled.toString())
        }
    }
    
    fun setFirebaseAnalyticsEnabled(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setFirebaseAnalyticsEnabled(enabled)
            // Enable/disable Firebase Analytics collection
            FirebaseAnalyticsHelper.setCollectionEnabled(context, enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(context, "firebase_analytics_enabled", enabled.toString())
        }
    }

    fun setFirstLaunch(isFirst: Boolean) {
        viewModelScope.launch {
            settingsRepository.setFirstLaunch(isFirst)
        }
    }

    fun setFontSize(size: String) {
        viewModelScope.launch {
            settingsRepository.setFontSize(size)
            FirebaseAnalyticsHelper.logSettingsChanged(context, "font_size", size)
        }
    }

    fun setGaplessEnabled(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setGaplessEnabled(enabled)
            playerManager.setGaplessEnabled(enabled)
            // Gapless playback and crossfade exclude each other
            if (enabled) {
                // Enabling gapless turns crossfade off in both storage and player. Disabling
                // gapless leaves crossfade as it is.
                settingsRepository.setCrossfadeEnabled(false)
                playerManager.setCrossfadeEnabled(false)
            }
            FirebaseAnalyticsHelper.logSettingsChanged(context, "gapless_enabled", enabled.toString())
        }
    }

    fun setGestureEnabled(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setGestureEnabled(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(context, "gesture_enabled", enabled.toString())
        }
    }

    fun setHeadphoneOptEnabled(enabled: Boolean) {
        playerManager.setHeadphoneOptEnabled(enabled)
    }

    fun setHighBoostWarningAcknowledged(ack: Boolean) {
        viewModelScope.launch {
            settingsRepository.setHighBoostWarningAcknowledged(ack)
        }
    }

    fun setHighQualityArtwork(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setHighQualityArtwork(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(context, "high_quality_artwork", enabled.toString())
        }
    }

    fun setKeepScreenOn(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setKeepScreenOn(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(context, "keep_screen_on", enabled.toString())
        }
    }

    fun setLeftGain(value: Float) {
        playerManager.setLeftGain(value)
    }

    fun setLibraryLayoutGrid(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setLibraryLayoutGrid(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(context, "library_layout_grid", enabled.toString())
        }
    }

    fun setLimiterEnabled(enabled: Boolean) {
        playerManager.setLimiterEnabled(enabled)
    }

    fun setLockscreenEnabled(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setLockscreenEnabled(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(context, "lockscreen_enabled", enabled.toString())
        }
    }

    fun setLoudnessEnabled(enabled: Boolean) {
        playerManager.setLoudnessEnabled(enabled)
    }

    fun setLoudnessGain(value: Float) {
        playerManager.setLoudnessGain(value)
    }

    fun setMaterialYou(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setMaterialYou(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(
                context, "material_you", enabled.toString()
            )
        }
    }
    fun setMissingArtworkBehavior(behavior: String) {
        viewModelScope.launch {
            settingsRepository.setMissingArtworkBehavior(behavior)
            FirebaseAnalyticsHelper.logSettingsChanged(
                context, "missing_artwork_behavior", behavior
            )
        }
    }
    fun setNotificationEnabled(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setNotificationEnabled(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(
                context, "notification_enabled", enabled.toString()
            )
        }
    }
    fun setNotificationStyleModern(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setNotificationStyleModern(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(
                context, "notification_style_modern", enabled.toString()
            )
        }
    }
    fun setPauseOnUnplug(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setPauseOnUnplug(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(
                context, "pause_on_unplug", enabled.toString()
            )
        }
    }
    fun setPitch(value: Float) {
        playerManager.setPitch(value)
    }
    fun setPreamp(db: Float) {
        playerManager.setPreamp(db)
    }
    fun setPreferEmbeddedArtwork(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setPreferEmbeddedArtwork(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(
                context, "prefer_embedded_artwork", enabled.toString()
            )
        }
    }
    fun setReplayGainMode(mode: String) {
        viewModelScope.launch {
            settingsRepository.setReplayGainMode(mode)
            FirebaseAnalyticsHelper.logSettingsChanged(context, "replay_gain_mode", mode)
        }
    }
    fun setRespectAudioFocus(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setRespectAudioFocus(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(
                context, "respect_audio_focus", enabled.toString()
            )
        }
    }
    fun setResumeOnStartup(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setResumeOnStartup(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(
                context, "resume_on_startup", enabled.toString()
            )
        }
    }
    fun setReverb(value: Float) {
        playerManager.setReverb(value)
    }
    fun setReverbDamp(value: Float) {
        playerManager.setReverbDamp(value)
    }
    fun setReverbRoomSize(value: Float) {
        playerManager.setReverbRoomSize(value)
    }
    fun setRightGain(value: Float) {
        playerManager.setRightGain(value)
    }
    fun setSleepTimer(minutes: Int) {
        playerManager.setSleepTimer(minutes)
        // The end time is now plus the minutes in milliseconds. The 1000L widens the product to
        // Long, so 30 minutes adds 1,800,000 ms.
        FirebaseAnalyticsHelper.logSleepTimerUsed(
            context, "MINUTES", minutes, System.currentTimeMillis() + minutes * 60 * 1000L
        )
    }
    fun setSpatialAudioEnabled(enabled: Boolean) {
        playerManager.setSpatialAudioEnabled(enabled)
    }
    fun setSpeed(value: Float) {
        playerManager.setSpeed(value)
    }
    fun setStereoWidth(value: Float) {
        playerManager.setStereoWidth(value)
    }
    fun setSurround(value: Float) {
        playerManager.setSurround(value)
    }
    fun setTrebleBoost(value: Float) {
        playerManager.setTrebleBoost(value)
    }
    fun setVirtualizer(value: Float) {
        playerManager.setVirtualizer(value)
    }
    fun setVolumeEnhancement(level: AudioPlayerManager.VolumeEnhancementLevel) {
        playerManager.setVolumeEnhancement(level)
    }

    fun stepDownExtraBoost() {
        viewModelScope.launch {
            // Acts only when the booster is on with a positive gain. From 320 it steps down by 160
            // to 160 and stores that. From 160 the result is 0, which is at or below
            // BOOST_MIN_ACTIVE_MB, so the booster is switched off instead. In both cases
            // showBoosterFromVolume is raised afterwards.
            val gainMb = boostGainMb.value
            val active = boosterEnabled.value
            if (active && gainMb > BOOST_MIN_ACTIVE_MB) {
                val newGain = (gainMb - BOOST_LEVEL_STEP_MB).coerceAtLeast(0)
                if (newGain <= BOOST_MIN_ACTIVE_MB) {
                    setBoosterEnabled(false)
                } else {
                    setBoostGainMb(newGain)
                }
                triggerBoosterFromVolume()
            }
        }
    }

    fun stepUpExtraBoost() {
        viewModelScope.launch {
            // A booster that is off, or on at 0, restarts at one step, which is 160. An active one
            // climbs by 160 up to BOOST_MAX_MB, so 2320 becomes 2400 and 2400 stays at 2400.
            val gainMb = boostGainMb.value
            val active = boosterEnabled.value
            val newGain = if (active && gainMb > BOOST_MIN_ACTIVE_MB) {
                (gainMb + BOOST_LEVEL_STEP_MB).coerceAtMost(BOOST_MAX_MB)
            } else {
                BOOST_LEVEL_STEP_MB
            }
            // With the booster off, the stored flag is set here before setBoostGainMb runs.
            // setBoostGainMb launches its own coroutine, so its writes come after this one.
            if (!active) {
                settingsRepository.setBoosterEnabled(true)
            }
            setBoostGainMb(newGain)
            triggerBoosterFromVolume()
        }
    }

    fun toggleEqualizer() {
        // Inverts the player's current equalizer value and leaves dspMasterBypass untouched.
        playerManager.setEqualizerEnabled(!equalizerEnabled.value)
    }

    fun toggleFavorite(song: Song) {
        viewModelScope.launch {
            repository.toggleFavorite(song)
            // The logged state is the inverse of the flag on the song passed in, not a value
            // re-read after the toggle.
            val updatedSong = song.copy(isFavorite = !song.isFavorite)
            FirebaseAnalyticsHelper.logFavoriteToggled(context, song.titleToShow, updatedSong.isFavorite)
        }
    }

    fun toggleFavoriteAlbum(albumName: String) {
        viewModelScope.launch {
            // Adds the album if it is absent or removes it if present, then stores the whole list
            // joined with commas.
            val currentFavs = favoritedAlbums.value.toMutableList()
            if (currentFavs.contains(albumName)) {
                currentFavs.remove(albumName)
            } else {
                currentFavs.add(albumName)
            }
            settingsRepository.setFavoritedAlbums(currentFavs.joinToString(","))
        }
    }

    fun togglePinPlaylist(playlistId: String) {
        viewModelScope.launch {
            val currentPins = pinnedPlaylistIds.value.toMutableList()
            if (currentPins.contains(playlistId)) {
                currentPins.remove(playlistId)
            } else {
                // At most three playlists can be pinned. A fourth pin is ignored without feedback,
                // while unpinning always goes through.
                if (currentPins.size < 3) {
                    currentPins.add(playlistId)
                } else {
                    return@launch // limit reached
                }
            }
            settingsRepository.setPinnedPlaylists(currentPins.joinToString(","))
        }
    }

    fun toggleShuffle() {
        val newShuffle = !shuffleEnabled.value
        playerManager.setShuffle(newShuffle)
        // Toast.makeText needs a thread with a Looper, and this runs on the caller's thread.
        android.widget.Toast.makeText(
            context,
            if (newShuffle) "Shuffle On (Randomized Queue)" else "Shuffle Off (Original Queue)",
            android.widget.Toast.LENGTH_SHORT
        ).show()
    }

    fun triggerBoosterFromVolume() {
        _showBoosterFromVolume.value = true
    }

    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
        // Only non-blank queries are logged. The count is computed here from allSongs.value, which
        // is the empty list until allSongs has had a subscriber.
        if (query.trim().isNotEmpty()) viewModelScope.launch {
            val resultsCount = searchResults(allSongs.value, query).size
            FirebaseAnalyticsHelper.logSearchPerformed(context, query, resultsCount)
        }
    }

    fun updateSongMetadata(song: Song, title: String, artist: String, album: String, genre: String, year: String, trackNumber: Int?) {
        // The file write and database update run on IO, file first, and the database only once
        // the file has the tags; the UI update is then posted back to Main.
        viewModelScope.launch(Dispatchers.IO) {
            // A false result from the tag write returns before the database is touched, so the
            // library keeps the old values.
            if (!repository.updatePhysicalSongMetadata(song, title, artist, album, genre, year, trackNumber)) {
                withContext(Dispatchers.Main) {
                    android.widget.Toast.makeText(context, "Could not write the tags to the file", android.widget.Toast.LENGTH_SHORT).show()
                }
                return@launch
            }
            
            // Update local database entity
            val updatedSong = song.copy(
                title = title,
                artist = artist,
                album = album,
                genre = genre,
                year = year,
                trackNumber = trackNumber
            )
            // The copy keeps every other field of the song passed in, such as id and path.
            repository.updateSong(updatedSong)

            withContext(Dispatchers.Main) {
                updateSongMetadataBody(updatedSong)
            }
        }
    }

    fun updateTheme(option: AuroraThemeOption) {
        viewModelScope.launch {
            // Stores the enum constant's name, which themeOption reads back through
            // AuroraThemeFlow.
            settingsRepository.setThemeOption(option.name)
        }
    }

    companion object {
        private const val BOOST_STEPS = 15 // 10% .. 150%
        const val BOOST_LEVEL_STEP_MB = 160 // ~1.6 dB per UI volume step (+10 points per click)
        /**
         * Evaluates to 160 * 15 = 2400. That value fits in a Short, so the toShort round trip
         * leaves it unchanged.
         */
        const val BOOST_MAX_MB = (BOOST_LEVEL_STEP_MB * BOOST_STEPS).toShort().toInt()
        /**
         * A gain must be above this to count as active; stepDownExtraBoost switches the booster
         * off at or below it.
         */
        private const val BOOST_MIN_ACTIVE_MB = 0

        /**
         * Keys in the private "aurora_prefs" file. Renaming one loses any value already stored
         * under the old name.
         */
        private const val KEY_LAST_FOLDER = "last_folder"
        private const val KEY_CONTEXT_THEME_ID = "context_theme_id"
        private const val KEY_IS_CONTEXT_THEMING = "is_context_theming"
        private const val KEY_PREV_THEME_OPTION = "prev_theme_option"
        private const val KEY_DYNAMIC_THEME_MODE = "dynamic_theme_mode"
        private const val KEY_THEME_NAME = "theme_name"
        private const val KEY_THEME_COLORS_JSON = "theme_colors_json"
        private const val KEY_CURRENT_OUTPUT_DEVICE = "current_output_device"
        private const val KEY_DELETE_IN_APP_ONLY = "delete_in_app_only"
    }

    /** Stream volume times ten below max volume; at max, the device base plus up to 150 points of boost. */
    fun getDisplayVolumePercent(boostGainMbVal: Int, isEnabled: Boolean): Int {
        val base = getDeviceBaseMaxVolumePercent()
        if (!isMediaVolumeAtMax()) {
            val streamVol = (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)
                ?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
            // Below maximum volume the boost is ignored. Here 100 / 10 is the integer 10, so
            // stream index 7 shows 70.
            return streamVol * (100 / 10)
        }
        // At maximum volume, a disabled booster or a non-positive gain shows just the base, for
        // example 150 for a 15-step stream.
        if (!isEnabled || boostGainMbVal <= 0) return base
        // Converts gain to points. 160 gives 160 / 100 / 24 * 150 = 10, 2400 gives 150, and 250
        // gives 15.625, which rounds to 16. So each BOOST_LEVEL_STEP_MB adds 10 points on top of
        // the base.
        val extra = round(boostGainMbVal / 100f / 24f * 150f).toInt()
        return base + extra
    }

    /**
     * Builds the view model from the application's container and its application context. Any
     * other requested class throws IllegalArgumentException.
     */
    class Factory(private val application: AuroraApplication) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a request for a supertype such as ViewModel itself,
            // which gets this class too.
            if (modelClass.isAssignableFrom(MusicPlayerViewModel::class.java)) {
                return MusicPlayerViewModel(
                    application.container.repository,
                    application.container.playerManager,
                    application.container.settingsRepository,
                    application.applicationContext
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
