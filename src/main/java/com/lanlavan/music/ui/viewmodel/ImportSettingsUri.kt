/*
 * Reads a JSON object from a content URI and applies each recognized key to the view model's
 * settings repository, and for the three playback keys to the player manager as well. The stream
 * is opened, read fully as UTF-8 text and parsed, and then the keys are visited in the object's
 * own order, with unrecognized keys ignored. Any exception from opening, reading, parsing or a
 * setter ends the import and shows a toast with its message, while settings applied before the
 * failure stay applied.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import android.net.Uri
import android.widget.Toast
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONObject

suspend fun importSettingsUri(context: Context, uri: Uri, model: MusicPlayerViewModel) {
    try {
        // A null stream from the resolver ends the function quietly, with no toast either way.
        val inputStream = context.contentResolver.openInputStream(uri) ?: return
        inputStream.use {
            val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
            val content = reader.use { it.readText() }
            val root = JSONObject(content)

            // Only keys present in the file are touched, so a partial file changes just those
            // settings. The opt fallbacks apply when a present value is null or can't be coerced,
            // so "gapless_enabled": "maybe" gives true, while the string "false" is coerced to
            // false.
            root.keys().forEach { key ->
                when (key) {
                    "theme_option" -> model.settingsRepository.setThemeOption(root.optString(key, "AURORA"))
                    "accent_color" -> model.settingsRepository.setAccentColor(root.optString(key, "#00F2FE"))
                    "material_you" -> model.settingsRepository.setMaterialYou(root.optBoolean(key, false))
                    "notification_style_modern" -> model.settingsRepository.setNotificationStyleModern(root.optBoolean(key, true))
                    "lockscreen_enabled" -> model.settingsRepository.setLockscreenEnabled(root.optBoolean(key, true))
                    "gesture_enabled" -> model.settingsRepository.setGestureEnabled(root.optBoolean(key, true))
                    "library_layout_grid" -> model.settingsRepository.setLibraryLayoutGrid(root.optBoolean(key, false))
                    "prefer_embedded_artwork" -> model.settingsRepository.setPreferEmbeddedArtwork(root.optBoolean(key, true))
                    "high_quality_artwork" -> model.settingsRepository.setHighQualityArtwork(root.optBoolean(key, true))
                    "album_art_quality" -> model.settingsRepository.setAlbumArtQuality(root.optString(key, "High"))
                    "missing_artwork_behavior" -> model.settingsRepository.setMissingArtworkBehavior(root.optString(key, "Logo"))
                    "notification_enabled" -> model.settingsRepository.setNotificationEnabled(root.optBoolean(key, true))
                    "gapless_enabled" -> {
                        val v = root.optBoolean(key, true)
                        model.settingsRepository.setGaplessEnabled(v)
                        // Gapless, crossfade and crossfade duration are passed to the running
                        // player as well as stored.
                        model.playerManager.setGaplessEnabled(v)
                    }
                    "crossfade_enabled" -> {
                        val v = root.optBoolean(key, false)
                        model.settingsRepository.setCrossfadeEnabled(v)
                        model.playerManager.setCrossfadeEnabled(v)
                    }
                    "crossfade_duration" -> {
                        // A missing or non-numeric value gives 3.0, and a value such as 2.5
                        // becomes 2.5f. It is passed on as read, with no clamping here.
                        val d = root.optDouble(key, 3.0).toFloat()
                        model.settingsRepository.setCrossfadeDuration(d)
                        model.playerManager.setCrossfadeDuration(d)
                    }
                    "enable_animations" -> model.settingsRepository.setEnableAnimations(root.optBoolean(key, true))
                    "auto_scan_on_startup" -> model.settingsRepository.setAutoScanOnStartup(root.optBoolean(key, true))
                    "font_size" -> model.settingsRepository.setFontSize(root.optString(key, "Medium"))
                    "keep_screen_on" -> model.settingsRepository.setKeepScreenOn(root.optBoolean(key, false))
                    "developer_options" -> model.settingsRepository.setDeveloperOptions(root.optBoolean(key, false))
                }
            }
            // This is reached only after every key has been applied without throwing.
            Toast.makeText(context, "Settings imported successfully!", Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        // An exception without a message shows "Import failed: null".
        Toast.makeText(context, "Import failed: ${e.message}", Toast.LENGTH_SHORT).show()
    }
}
