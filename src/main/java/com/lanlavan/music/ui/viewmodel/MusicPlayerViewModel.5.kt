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
     * Read once from sharedPrefs at construction.
     */
    val showBoosterFromVolume = MutableStateFlow(sharedPrefs.getBoolean(KEY_SHOW_BOOSTER_FROM_VOLUME, false))
    val firebaseConnected = MutableStateFlow(com.lanlavan.music.MusicPlayerApplication.isFirebaseAvailable)
    val scanProgress = repository.scanProgress
    val hiddenSongs = repository.hiddenSongsFlow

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

    val favoriteSongs = repository.favoriteSongsFlow
    val mostPlayedSongs = repository.mostPlayedSongsFlow
    val recentlyAddedSongs = repository.recentlyAddedSongsFlow
    val pinnedPlaylistIds = repository.pinnedPlaylistIdsFlow
    val favoritedAlbums = repository.favoritedAlbumsFlow
    val lastOpenedFolder = repository.lastOpenedFolderFlow
    val recentlyPlayedSongs = repository.recentlyPlayedSongsFlow
    val playbackHistory = repository.playbackHistoryFlow
    val sortedPlaylists = repository.sortedPlaylistsFlow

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

    val searchQuery = MutableStateFlow("")
    val searchResults = MutableStateFlow<List<Song>>(emptyList())

    val playlistSongs = MutableStateFlow<List<Song>>(emptyList())

    /**
     * These start from values read once from sharedPrefs when the ViewModel is built. The defaults
     * are false, -5, 2 and -15.
     */
    val dspMasterBypass = MutableStateFlow(sharedPrefs.getBoolean("dsp_master_bypass", false))
    val limiterThreshold = MutableStateFlow(sharedPrefs.getInt("limiter_threshold", -5))
    val compressorRatio = MutableStateFlow(sharedPrefs.getFloat("compressor_ratio", 2f))
    val compressorThreshold = MutableStateFlow(sharedPrefs.getInt("compressor_threshold", -15))

    init {
        // Runs in one coroutine, so the device profile is applied only after the saved settings
        // have finished applying.
        viewModelScope.launch {
            playerManager.applySavedSettings()
            applyDeviceProfileFromPrefs()
        }
        viewModelScope.launch {
            // Re-applies the booster gain each time playback switches to playing while the booster
            // is on. Failures are swallowed so an exception can't end this collector and stop
            // later re-applies.
            playerManager.isPlaying.collect { playing ->
                if (playing && boosterEnabled.value) {
                    try { playerManager.applyBoosterGain(boostGainMb.value) } catch (_: Exception) {}
                }
            }
        }
    }

    fun scanMyMusic() { viewModelScope.launch { repository.scanLocalSongs() } }
    fun scanSingleFile(file: java.io.File) { viewModelScope.launch { repository.scanSingleFile(file) } }
    fun scanFolder(path: String) {
        // The folder is saved before the scan starts, so it is remembered even if the scan fails
        // or is cancelled.
        sharedPrefs.edit { putString(KEY_LAST_FOLDER, path) }
        viewModelScope.launch { repository.scanFolder(path) }
    }

    fun setContextThemeId(id: String) { sharedPrefs.edit { putString(KEY_CONTEXT_THEME_ID, id); putBoolean(KEY_IS_CONTEXT_THEMING, true) } }
    /**
     * Removes only the active flag. The stored context theme id stays, so getContextThemeId still
     * returns it while isContextThemeActive returns false.
     */
    fun clearContextTheme() { sharedPrefs.edit { remove(KEY_IS_CONTEXT_THEMING) } }
    /**
     * Passing null removes the key, so getPreviousThemeOption then returns null.
     */
    fun setPreviousThemeOption(option: String?) { sharedPrefs.edit { if (option != null) putString(KEY_PREV_THEME_OPTION, option) else remove(KEY_PREV_THEME_OPTION) } }
    fun getPreviousThemeOption(): String? = sharedPrefs.getString(KEY_PREV_THEME_OPTION, null)

    fun setDynamicThemeMode(mode: String) { sharedPrefs.edit { putString(KEY_DYNAMIC_THEME_MODE, mode) } }
    fun setThemeName(name: String) { sharedPrefs.edit { putString(KEY_THEME_NAME, name) } }
    fun setThemeColorsJson(json: String) { sharedPrefs.edit { putString(KEY_THEME_COLORS_JSON, json) } }
    /**
     * A missing id reads as an empty string, never null.
     */
    fun getContextThemeId(): String = sharedPrefs.getString(KEY_CONTEXT_THEME_ID, "") ?: ""
    fun isContextThemeActive(): Boolean = sharedPrefs.getBoolean(KEY_IS_CONTEXT_THEMING, false)
    fun getDynamicThemeMode(): String = sharedPrefs.getString(KEY_DYNAMIC_THEME_MODE, "AUTO") ?: "AUTO"

    /**
     * Reading through Number works whether the flow holds an Int or a Float. A fractional value is
     * truncated toward zero, so 250.7 gives 250.
     */
    fun getPreampMb(): Int = (playerManager.preamp.value as Number).toInt()
    fun getVirtualizerStrengthPercent(): Int = (playerManager.virtualizerValue.value as Number).toInt()
    fun getBassBoostMb(): Int = (playerManager.bassBoostValue.value as Number).toInt()
    fun getTrebleBoostMb(): Int = (playerManager.trebleBoostValue.value as Number).toInt()
    fun getMaxVolume(): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? android.media.AudioManager
        // 15 is returned when the AudioManager service is unavailable.
        return audioManager?.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC) ?: 15
    }
    fun getDeviceBaseMaxVolumePercent(): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        // The stream maximum is scaled by 10. A max of 15 gives 150, and a max of 25 gives 250.
        return (audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 15) * 10
    }

    /**
     * Returns 0 when the cache directory is missing or sizing throws.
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
        val databasePath = context.getDatabasePath("aurora_music_player_db")
        // A missing database file counts as 0 bytes.
        return if (databasePath.exists()) databasePath.length() else 0L
    }

    fun getDisplayVolumePercent(): Int = getDisplayVolumePercent(boostGainMb.value, boosterEnabled.value)
    fun getAndroidMaxVolume(): Int = getMaxVolume()
    fun getDefaultEqBands(): List<EqBand> = playerManager.getEqBandsObjects()
    fun getAvailablePresets() = playerManager.getAvailablePresets()

    fun resetEqualizer() { playerManager.resetEqualizer() }
    fun resetAllEffects() { playerManager.resetAllEffects() }

    fun getCurrentPositionMs(): Long {
        // If the player call throws, this falls back to the last position published on
        // currentPosition.
        return try { playerManager.getCurrentPlayer().currentPosition } catch (_: Exception) { currentPosition.value }
    }

    private fun applyDeviceProfileFromPrefs() {
        // With no saved device there is nothing to apply. A stored name that no longer matches a
        // DeviceType makes valueOf throw; that is swallowed and no profile is applied.
        val savedDevice = sharedPrefs.getString(KEY_CURRENT_OUTPUT_DEVICE, null) ?: return
        try {
            val deviceType = DeviceType.valueOf(savedDevice)
            playerManager.applyDeviceProfile(deviceType)
        } catch (_: Exception) {}
    }

    /**
     * Marks the song hidden instead of deleting it, so its library row and file stay.
     */
    fun hideSong(song: Song) { viewModelScope.launch { repository.updateSong(song.copy(isHidden = true)) } }

    /**
     * Tries to remove the file from the device first: the MediaStore row matching the path, then a
     * direct file delete. onResult is called exactly once, on the main dispatcher, on every path
     * including errors.
     */
    fun deleteSong(song: Song, context: Context, onResult: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            try {
                val projection = arrayOf(android.provider.MediaStore.Audio.Media._ID)
                val selection = android.provider.MediaStore.Audio.Media.DATA + " = ?"
                val selectionArgs = arrayOf(song.path)
                // The query selects by the stored file path. A null cursor or no match leaves
                // deviceDeleted false, so the direct file delete below is tried.
                val cursor = context.contentResolver.query(
                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, null
                )
                var deviceDeleted = false
                cursor?.use {
                    // Only the first matching row is deleted, even if several rows share the path.
                    if (it.moveToFirst()) {
                        val id = it.getLong(it.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media._ID))
                        val uri = android.content.ContentUris.withAppendedId(
                            android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id
                        )
                        val rowsAffected = context.contentResolver.delete(uri, null, null)
                        if (rowsAffected > 0) deviceDeleted = true
                    }
                }
                if (!deviceDeleted) {
                    val directFile = File(song.path)
                    if (directFile.exists()) deviceDeleted = directFile.delete()
                }
                // With the in-app-only preference set, the library entry is removed and success
                // reported whatever the device deletion did.
                if (sharedPrefs.getBoolean(KEY_DELETE_IN_APP_ONLY, false)) {
                    repository.deleteSongByPath(song.path)
                    withContext(Dispatchers.Main) { onResult(true, null) }
                } else {
                    if (deviceDeleted) {
                        repository.deleteSongByPath(song.path)
                        withContext(Dispatchers.Main) { onResult(true, null) }
                    } else {
                        // The library entry is kept when the device file could not be removed, so
                        // the song still shows.
                        withContext(Dispatchers.Main) { onResult(false, "Storage access denied by OS.") }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // localizedMessage may be null, so callers can get false with no message.
                withContext(Dispatchers.Main) { onResult(false, e.localizedMessage) }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    class Factory(
        private val repository: MusicRepository,
        private val playerManager: AudioPlayerManager,
        private val context: Context
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts MusicPlayerViewModel or any supertype of it. Any other class throws.
            if (modelClass.isAssignableFrom(MusicPlayerViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return MusicPlayerViewModel(repository, playerManager, context) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
