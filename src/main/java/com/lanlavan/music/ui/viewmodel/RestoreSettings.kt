/*
 * Restores settings from a JSON backup in the cache directory, applying each recognised key
 * through the settings repository. Crossfade and gapless values also go to the player manager, so
 * live playback changes as well as the stored setting. A toast reports a missing file, success or
 * the exception message.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import android.widget.Toast
import java.io.File
import org.json.JSONObject

suspend fun restoreSettings(context: Context, model: MusicPlayerViewModel) {
    try {
        // The backup is looked up only under this fixed name in cacheDir, so a backup stored
        // anywhere else counts as missing.
        val file = File(context.cacheDir, "aurora_settings_backup.json")
        if (!file.exists()) {
            Toast.makeText(context, "No backup found. Create a backup first!", Toast.LENGTH_SHORT).show()
            return
        }
        // An unreadable file or malformed JSON throws here and goes to the catch before any
        // setting is applied.
        val json = JSONObject(file.readText())
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next() ?: continue
            // Keys are applied in the object's iteration order and unknown keys are skipped.
            // Because each key is present, a fallback is used only when its value can't be
            // converted, e.g. optBoolean on "yes" yields the fallback.
            when (key) {
                "theme_option" -> model.settingsRepository.setThemeOption(json.optString(key, "AURORA"))
                "font_size" -> model.settingsRepository.setFontSize(json.optString(key, "Medium"))
                "accent_color" -> model.settingsRepository.setAccentColor(json.optString(key, "#00F2FE"))
                "material_you" -> model.settingsRepository.setMaterialYou(json.optBoolean(key, false))
                "crossfade_duration" -> {
                    // A non-numeric value such as "abc" falls back to 3.0, giving 3.0f seconds.
                    val seconds = json.optDouble(key, 3.0).toFloat()
                    model.settingsRepository.setCrossfadeDuration(seconds)
                    model.playerManager.setCrossfadeDuration(seconds)
                }
                "crossfade_enabled" -> {
                    val enabled = json.optBoolean(key, false)
                    model.settingsRepository.setCrossfadeEnabled(enabled)
                    model.playerManager.setCrossfadeEnabled(enabled)
                }
                "gapless_enabled" -> {
                    val enabled = json.optBoolean(key, true)
                    model.settingsRepository.setGaplessEnabled(enabled)
                    model.playerManager.setGaplessEnabled(enabled)
                }
                "notification_enabled" -> model.settingsRepository.setNotificationEnabled(json.optBoolean(key, true))
                "lockscreen_enabled" -> model.settingsRepository.setLockscreenEnabled(json.optBoolean(key, true))
                "auto_scan_on_startup" -> model.settingsRepository.setAutoScanOnStartup(json.optBoolean(key, true))
                "album_art_quality" -> model.settingsRepository.setAlbumArtQuality(json.optString(key, "High"))
                "gesture_enabled" -> model.settingsRepository.setGestureEnabled(json.optBoolean(key, true))
                "developer_options" -> model.settingsRepository.setDeveloperOptions(json.optBoolean(key, false))
            }
        }
        Toast.makeText(context, "Settings restored successfully!", Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        // Settings applied before the exception stay applied, so a failure can leave a partial
        // restore.
        Toast.makeText(context, "Restore failed: ${e.message}", Toast.LENGTH_SHORT).show()
    }
}
