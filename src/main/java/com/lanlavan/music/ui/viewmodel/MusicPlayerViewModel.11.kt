package com.lanlavan.music.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlavan.music.data.repository.MusicRepository
import com.lanlavan.music.data.repository.SettingsRepository
import com.lanlavan.music.firebase.FirebaseAnalyticsHelper
import com.lanlavan.music.player.AudioPlayerManager
import kotlinx.coroutines.launch

// Setters that forward playback and settings values to the player manager and the
// settings repository, and log settings changes.
class MusicPlayerViewModel(
    private val repository: MusicRepository,
    private val playerManager: AudioPlayerManager,
    private val settingsRepository: SettingsRepository,
    private val context: Context
) : ViewModel() {

    fun setMaterialYou(enabled: Boolean) {
        // The call returns before the write finishes. The log runs only after the repository call
        // returns, so a throwing write skips it.
        viewModelScope.launch {
            settingsRepository.setMaterialYou(enabled)
            FirebaseAnalyticsHelper.logSettingsChanged(
                context, "material_you", enabled.toString()
            )
        }
    }
    /**
     * The behavior string is stored and logged unchanged, with no check against allowed values.
     */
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
    /**
     * This and the other audio-effect setters call the player directly. They neither persist the
     * value nor log it.
     */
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
    /**
     * The mode string is stored and logged unchanged, with no check against allowed values.
     */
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
    /**
     * Unlike the settings setters, this runs on the caller's thread with no coroutine, and logs
     * whatever minutes value it is given.
     */
    fun setSleepTimer(minutes: Int) {
        playerManager.setSleepTimer(minutes)
        // The end time is now plus minutes converted to milliseconds; 30 minutes gives 1,800,000
        // ms. The 1000L makes the product Long, but minutes * 60 is still Int arithmetic. Zero
        // logs an end time equal to now.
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
}
