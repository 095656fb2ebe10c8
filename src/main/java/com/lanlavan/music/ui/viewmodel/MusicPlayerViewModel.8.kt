package com.lanlavan.music.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlavan.music.data.repository.MusicRepository
import com.lanlavan.music.data.repository.SettingsRepository
import com.lanlavan.music.firebase.FirebaseAnalyticsHelper
import com.lanlavan.music.player.AudioPlayerManager
import com.lanlavan.music.player.EndAction
import com.lanlavan.music.player.SleepTimerType
import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MusicPlayerViewModel(
    private val repository: MusicRepository,
    private val playerManager: AudioPlayerManager,
    private val settingsRepository: SettingsRepository,
    private val context: Context
) : ViewModel() {

    /**
     * These effect setters go straight to the player and are not saved to settings here.
     */
    fun setBassBoost(value: Float) = playerManager.setBassBoost(value)

    fun setBalance(value: Float) = playerManager.setBalance(value)
    
    fun setCompressor(ratio: Float, threshold: Float, enabled: Boolean) = playerManager.setCompressor(ratio, threshold, enabled)

    fun setCompressorEnabled(enabled: Boolean) = playerManager.setCompressorEnabled(enabled)

    fun setBinauralEnabled(enabled: Boolean) = playerManager.setBinauralEnabled(enabled)
    fun setBoostGainMb(gainMb: Int) {
        viewModelScope.launch {
            settingsRepository.setBoostGainMb(gainMb)
            // The gain is always saved, but it reaches the player only while the booster is on and
            // the gain is positive. A positive gain with the booster off is stored and not
            // applied.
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
            settingsRepository.setBoosterEnabled(enabled)
            // Enabling only saves the flag and does not push a gain to the player. Disabling also
            // resets the player's gain to 0.
            if (!enabled) {
                playerManager.setBoostGain(0, false)
            }
        }
    }

    /**
     * Null means no playlist is active.
     */
    private val _activePlaylistId = MutableStateFlow<String?>(null)

    fun setActivePlaylist(playlistId: String?) {
        _activePlaylistId.value = playlistId
    }

    fun setAdvancedSleepTimer(type: SleepTimerType, param: String, endAction: EndAction, smartFade: Boolean, fadeDurationSecs: Int) {
        playerManager.setAdvancedSleepTimer(type, param, endAction, smartFade, fadeDurationSecs)
        // A minute count is logged only for MINUTES timers. A non-numeric param, or any other
        // timer type, logs 0.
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
            // The setting is saved before the player is updated, and analytics is logged only
            // after both finish.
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

}
