/*
 * Gives the UI one object from which to observe playback, sound-processing, library and settings
 * state. Most properties pass on flows owned by AudioPlayerManager or MusicRepository, or other
 * flows the class holds, under public names. A few MutableStateFlows are read from sharedPrefs
 * once, when the ViewModel is built. The nested Factory supplies the three constructor arguments,
 * so the ViewModel has to be obtained through ViewModelProvider with that factory.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import android.media.AudioManager
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.data.repository.MusicRepository
import com.lanlavan.music.player.AudioPlayerManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MusicPlayerViewModel(
    private val repository: MusicRepository,
    private val playerManager: AudioPlayerManager,
    private val context: Context
) : ViewModel() {
    /**
     * Each assignment copies a reference, so the UI collects the same flow object and sees every
     * value written to the source flow.
     */
    val themeOption = resolvedTheme
    val materialYou = materialYouFlow
    val fontSize = fontSizeFlow
    val notificationEnabled = notificationEnabledFlow
    val lockscreenEnabled = lockscreenEnabledFlow
    val gestureEnabled = gestureEnabledFlow
    val developerOptions = developerOptionsFlow
    val firebaseAnalyticsEnabled = firebaseAnalyticsEnabledFlow
    val firebasePushEnabled = firebasePushEnabledFlow
    val firebaseInAppEnabled = firebaseInAppEnabledFlow
    val firebaseAnnouncementsEnabled = firebaseAnnouncementsEnabledFlow
    val firebasePromotionalEnabled = firebasePromotionalEnabledFlow
    val fcmToken = fcmTokenFlow
    val boosterEnabled = boosterEnabledFlow
    val boostGainMb = boostGainMbFlow
    val boosterWarningAcknowledged = boosterWarningAcknowledgedFlow
    val highBoostWarningAcknowledged = highBoostWarningAcknowledgedFlow
    val limiterActive = limiterActiveFlow
    /**
     * The value is read from sharedPrefs only at construction, with false as the default, so later
     * writes to that key show up here only if this flow is also updated.
     */
    val showBoosterFromVolume = MutableStateFlow(sharedPrefs.getBoolean(KEY_SHOW_BOOSTER_FROM_VOLUME, false))
    /**
     * Takes a snapshot of the application's Firebase availability at construction and does not
     * follow it afterwards.
     */
    val firebaseConnected = MutableStateFlow(com.lanlavan.music.MusicPlayerApplication.isFirebaseAvailable)
    /**
     * Scan progress and hidden songs are the repository's own flows.
     */
    val scanProgress = repository.scanProgress
    val hiddenSongs = repository.hiddenSongsFlow

    /**
     * Equalizer, spatial, gain and meter state all live in playerManager, and the values shown by
     * the UI come directly from there.
     */
    val eqBands = playerManager.eqBands
    val virtualizerValue = playerManager.virtualizerValue
    val surroundValue = playerManager.surroundValue
    val stereoWidthValue = playerManager.stereoWidthValue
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
    val visualizerSpectrum = playerManager.visualizerSpectrum
    val vuLevels = playerManager.vuLevels

    /**
     * Library collections are owned by the repository, so the sorting, pinning and history rules
     * it applies are reflected here unchanged.
     */
    val favoriteSongs = repository.favoriteSongsFlow
    val mostPlayedSongs = repository.mostPlayedSongsFlow
    val recentlyAddedSongs = repository.recentlyAddedSongsFlow
    val pinnedPlaylistIds = repository.pinnedPlaylistIdsFlow
    val favoritedAlbums = repository.favoritedAlbumsFlow
    val lastOpenedFolder = repository.lastOpenedFolderFlow
    val recentlyPlayedSongs = repository.recentlyPlayedSongsFlow
    val playbackHistory = repository.playbackHistoryFlow
    val sortedPlaylists = repository.sortedPlaylistsFlow

    /**
     * Queue, position and lyrics state is read from the player, and queueIndex points into
     * playbackQueue as the player keeps them.
     */
    val currentSong = playerManager.currentSong
    val currentPosition = playerManager.currentPosition
    val duration = playerManager.duration
    val playbackQueue = playerManager.playbackQueue
    val queueIndex = playerManager.queueIndex
    val shuffleEnabled = playerManager.shuffleEnabled
    val repeatMode = playerManager.repeatMode
    val currentLyrics = playerManager.currentLyrics
    val syncedLyrics = playerManager.syncedLyrics
    
    val displayMode = playerManager.displayMode
    val equalizerEnabled = playerManager.equalizerEnabled
    val preamp = playerManager.preamp
    val bassBoostValue = playerManager.bassBoostValue
    val trebleBoostValue = playerManager.trebleBoostValue
    val reverbValue = playerManager.reverbValue
    
    val speedValue = playerManager.speedValue
    val pitchValue = playerManager.pitchValue

    /**
     * Sleep timer settings and the remaining countdown both come from the player.
     */
    val sleepTimeRemaining = playerManager.sleepTimeRemaining
    val sleepTimerType = playerManager.sleepTimerType
    val sleepSongsRemaining = playerManager.sleepSongsRemaining
    val sleepTargetClockTime = playerManager.sleepTargetClockTime
    val sleepEndAction = playerManager.sleepEndAction
    val sleepSmartFade = playerManager.sleepSmartFade
    val sleepFadeDuration = playerManager.sleepFadeDuration

    val visualizerWaveform = playerManager.visualizerWaveform

    val replayGainMode = replayGainModeFlow
    val respectAudioFocus = respectAudioFocusFlow
    val pauseOnUnplug = pauseOnUnplugFlow
    val bluetoothAutoplay = bluetoothAutoplayFlow
    val resumeOnStartup = resumeOnStartupFlow
    val enableAnimations = enableAnimationsFlow
    val libraryLayoutGrid = libraryLayoutGridFlow
    val notificationStyleModern = notificationStyleModernFlow
    val keepScreenOn = keepScreenOnFlow
    val preferEmbeddedArtwork = preferEmbeddedArtworkFlow
    val highQualityArtwork = highQualityArtworkFlow
    val missingArtworkBehavior = missingArtworkBehaviorFlow
    val gaplessEnabled = gaplessEnabledFlow
    val crossfadeEnabled = crossfadeEnabledFlow
    val crossfadeDuration = crossfadeDurationFlow

    /**
     * Search starts with an empty query and an empty result list until something writes to these
     * flows.
     */
    val searchQuery = MutableStateFlow("")
    val searchResults = MutableStateFlow<List<Song>>(emptyList())

    /**
     * Holds no songs until a playlist's contents are written here.
     */
    val playlistSongs = MutableStateFlow<List<Song>>(emptyList())

    /**
     * Defaults when a key is absent: bypass false, limiter threshold -5, compressor ratio 2f,
     * compressor threshold -15. Each key must have been stored with the same type it is read with,
     * because SharedPreferences throws ClassCastException on a type mismatch.
     */
    val dspMasterBypass = MutableStateFlow(sharedPrefs.getBoolean("dsp_master_bypass", false))
    val limiterThreshold = MutableStateFlow(sharedPrefs.getInt("limiter_threshold", -5))
    val compressorRatio = MutableStateFlow(sharedPrefs.getFloat("compressor_ratio", 2f))
    val compressorThreshold = MutableStateFlow(sharedPrefs.getInt("compressor_threshold", -15))


    /**
     * Keeps the dependencies so that each create call can build a ViewModel that shares the same
     * repository and player.
     */
    class Factory(
        private val repository: MusicRepository,
        private val playerManager: AudioPlayerManager,
        private val context: Context
    ) : ViewModelProvider.Factory {
        // The isAssignableFrom check accepts MusicPlayerViewModel and any of its supertypes. For
        // example, MusicPlayerViewModel::class.java gets a new instance, while an unrelated
        // ViewModel class falls through to the exception.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(MusicPlayerViewModel::class.java)) {
                // Generic erasure leaves the cast to T unchecked, and the check above is what
                // makes it hold at runtime.
                @Suppress("UNCHECKED_CAST")
                return MusicPlayerViewModel(repository, playerManager, context) as T
            }
            // The message includes the requested class name, so a wrong factory wiring can be
            // identified from the crash.
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
