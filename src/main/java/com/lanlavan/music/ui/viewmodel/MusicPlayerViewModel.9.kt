package com.lanlavan.music.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.messaging.FirebaseMessaging
import com.lanlavan.music.data.repository.MusicRepository
import com.lanlavan.music.data.repository.SettingsRepository
import com.lanlavan.music.firebase.FirebaseAnalyticsHelper
import com.lanlavan.music.player.AudioPlayerManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MusicPlayerViewModel(
    private val repository: MusicRepository,
    private val playerManager: AudioPlayerManager,
    private val settingsRepository: SettingsRepository,
    private val context: Context
) : ViewModel() {
    
    /**
     * Kept only in memory and never written to settingsRepository, so it starts as false each time
     * this ViewModel is created.
     */
    private val _dspMasterBypass = MutableStateFlow(false)
    val dspMasterBypass: StateFlow<Boolean> = _dspMasterBypass.asStateFlow()
    
    // Bypassing the DSP chain turns the equalizer off
    fun setDspMasterBypass(bypassed: Boolean) {
        // Clearing the bypass always turns the equalizer back on, even if
        // setEqualizerEnabled(false) was called before. Only the equalizer is affected; crossfeed,
        // dynamic bass and the other effects keep running.
        _dspMasterBypass.value = bypassed
        playerManager.setEqualizerEnabled(!bypassed)
    }

    // Audio Effects
    fun setCrossfadeEnabled(enabled: Boolean) {
        // The setting is saved before the player is changed. This method returns before either
        // happens.
        viewModelScope.launch {
            settingsRepository.setCrossfadeEnabled(enabled)
            playerManager.setCrossfadeEnabled(enabled)
            // Crossfade and gapless playback are mutually exclusive
            if (enabled) {
                // Gapless is turned off only when crossfade is enabled. Disabling crossfade leaves
                // gapless off.
                settingsRepository.setGaplessEnabled(false)
                playerManager.setGaplessEnabled(false)
            }
            FirebaseAnalyticsHelper.logSettingsChanged(context, "crossfade_enabled", enabled.toString())
        }
    }

    /**
     * The effect setters from here to setEqualizerEnabled go straight to the player. They are
     * neither saved nor logged, so their values rely on playerManager alone.
     */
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
            // Only saved. Unlike push and in-app messaging, no Firebase SDK flag is changed here.
            FirebaseAnalyticsHelper.logSettingsChanged(context, "firebase_promotional_enabled", enabled.toString())
        }
    }
    
    fun setFirebaseAnnouncementsEnabled(enabled: Boolean) {
        viewModelScope.launch {
            settingsRepository.setFirebaseAnnouncementsEnabled(enabled)
            // Only saved. No Firebase SDK flag is changed here.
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
}
