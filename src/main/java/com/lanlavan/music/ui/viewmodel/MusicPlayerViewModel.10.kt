package com.lanlavan.music.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlavan.music.data.repository.MusicRepository
import com.lanlavan.music.data.repository.SettingsRepository
import com.lanlavan.music.firebase.FirebaseAnalyticsHelper
import com.lanlavan.music.player.AudioPlayerManager
import kotlinx.coroutines.launch

// Setters that save preference values through the settings repository and the audio player,
// and log changes to analytics.
class MusicPlayerViewModel(
    private val repository: MusicRepository,
    private val playerManager: AudioPlayerManager,
    private val settingsRepository: SettingsRepository,
    private val context: Context
) : ViewModel() {

    fun setFirstLaunch(isFirst: Boolean) {
        // No analytics event is sent for this setting.
        viewModelScope.launch {
            settingsRepository.setFirstLaunch(isFirst)
        }
    }

    fun setFontSize(size: String) {
        viewModelScope.launch {
            // The analytics event is sent only after the save returns, so a save that throws logs
            // nothing.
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
                // Crossfade is switched off in both the stored settings and the player so they
                // stay in agreement. Turning gapless off leaves crossfade as it is.
                settingsRepository.setCrossfadeEnabled(false)
                playerManager.setCrossfadeEnabled(false)
            }
            // Only the gapless change is logged, not the crossfade change it may cause.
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
        // This runs on the caller's thread and goes only to the player. Nothing is saved through
        // the settings repository and nothing is logged. The gain, limiter and loudness setters
        // below work the same way.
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
        // No range check is made here; the value goes to the player as given.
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
}
