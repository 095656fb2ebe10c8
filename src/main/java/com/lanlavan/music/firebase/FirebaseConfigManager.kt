/*
 * Wraps Firebase Remote Config for the app. initialize applies a 12-hour minimum fetch interval, a
 * 10-second fetch timeout and the local DEFAULTS map, then starts a fetch-and-activate in the
 * background. The typed getters read the shared Remote Config singleton, so they return activated
 * remote values once a fetch succeeds and default or earlier values until then. If a read throws,
 * the getters fall back to DEFAULTS, or to false, "" or 0L when the key is missing or has another
 * type.
 */
package com.lanlavan.music.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object FirebaseConfigManager {
    private const val TAG = "FirebaseConfigManager"

    // Define local defaults for Remote Config keys
    private val DEFAULTS = mapOf<String, Any>(
        "enable_in_app_updates" to false,
        "enable_equalizer_v2" to false,
        "promo_announcement_text" to "",
        "announcement_banner_url" to "",
        "promo_banner_active" to false,
        "promo_banner_text" to "",
        "promo_banner_action_url" to "",
        "dsp_spatial_audio_experimental" to false,
        "emergency_disabled_features" to ""
    )

    /**
     * The settings and defaults tasks are started but not awaited before fetchAndActivate is
     * called. A failed fetch is only logged, so reads keep returning defaults or the last
     * activated values.
     */
    fun initialize() {
        try {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(43200) // Fetch interval of 12 hours (43200 seconds)
                .setFetchTimeoutInSeconds(10)
                .build()

            remoteConfig.setConfigSettingsAsync(configSettings)
            remoteConfig.setDefaultsAsync(DEFAULTS)

            // Fetch and activate remote config
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        android.util.Log.w(TAG, "Remote Config fetch failed")
                    }
                }
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Error initializing Remote Config: ${e.message}", e)
        }
    }

    fun getBoolean(key: String): Boolean {
        return try {
            FirebaseRemoteConfig.getInstance().getBoolean(key)
        } catch (e: Exception) {
            (DEFAULTS[key] as? Boolean) ?: false
        }
    }

    fun getString(key: String): String {
        return try {
            FirebaseRemoteConfig.getInstance().getString(key)
        } catch (e: Exception) {
            (DEFAULTS[key] as? String) ?: ""
        }
    }

    /**
     * DEFAULTS holds only Boolean and String values, so the fallback in this method always yields
     * 0L.
     */
    fun getLong(key: String): Long {
        return try {
            FirebaseRemoteConfig.getInstance().getLong(key)
        } catch (e: Exception) {
            (DEFAULTS[key] as? Long) ?: 0L
        }
    }
}
