/*
 * Sends app usage events to Firebase Analytics from one stateless object. Most public methods pick
 * a fixed event name, build an optional Bundle of parameters and pass both to logEvent, which gets
 * the instance through getAnalytics. A few methods delegate to other methods, and
 * setCollectionEnabled calls getAnalytics directly. Library sizes and track durations are turned
 * into coarse bucket labels before they are sent. An exception from getInstance or from logging
 * drops the event, and the caller carries on.
 */
package com.lanlavan.music.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Firebase Analytics tracking methods for application states and interactions.
 * Failures while logging are ignored.
 */
object FirebaseAnalyticsHelper {

    /**
     * Passes the application context rather than the caller's context, and turns any exception
     * into null so callers can skip the call with the safe-call operator.
     */
    private fun getAnalytics(context: Context): FirebaseAnalytics? {
        return try {
            FirebaseAnalytics.getInstance(context.applicationContext)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Shared send path: a null instance skips the call, and any exception thrown while logging is
     * swallowed here. Events without parameters get an empty Bundle by default.
     */
    private fun logEvent(context: Context, eventName: String, bundle: Bundle = Bundle()) {
        try {
            getAnalytics(context)?.logEvent(eventName, bundle)
        } catch (e: Exception) {
            // Analytics errors must not affect the app
        }
    }

    // ── Configuration Toggle ──────────────────────────────────────────────────

    fun setCollectionEnabled(context: Context, enabled: Boolean) {
        // When the instance cannot be obtained, the toggle is not applied and nothing is reported
        // back to the caller.
        getAnalytics(context)?.setAnalyticsCollectionEnabled(enabled)
    }

    // ── App Lifecycle ──────────────────────────────────────────────────────────

    fun logFirstLaunch(context: Context) {
        logEvent(context, "first_launch")
    }

    fun logOnboardingCompleted(context: Context) {
        logEvent(context, "onboarding_completed")
    }

    fun logAppOpen(context: Context) {
        logEvent(context, "app_open")
    }

    // ── Library & Discovery Scans ──────────────────────────────────────────────

    fun logLibraryScanCompleted(context: Context, count: Int) {
        // Upper bounds are exclusive: 49 gives "<50", 50 gives "50-500", 1999 gives "500-2000" and
        // 2000 gives ">2000". Zero and negative counts land in "<50".
        val bucket = when {
            count < 50 -> "<50"
            count < 500 -> "50-500"
            count < 2000 -> "500-2000"
            else -> ">2000"
        }
        val params = Bundle().apply {
            putString("count_bucket", bucket)
        }
        logEvent(context, "library_scan_completed", params)
    }

    fun logLibraryScanFailed(context: Context, reason: String) {
        val params = Bundle().apply {
            putString("reason", reason)
        }
        logEvent(context, "library_scan_failed", params)
    }

    // ── Playback Events ───────────────────────────────────────────────────────

    fun logTrackStarted(context: Context, durationMs: Long, sourceType: String = "local") {
        // Bounds are in milliseconds and exclusive: 59_999 is "short_<1m", 60_000 is
        // "medium_1-5m", 300_000 is "long_5-10m", and 600_000 or more is "extended_>10m". Negative
        // durations count as short.
        val analyticsBucket = when {
            durationMs < 60_000 -> "short_<1m"
            durationMs < 300_000 -> "medium_1-5m"
            durationMs < 600_000 -> "long_5-10m"
            else -> "extended_>10m"
        }
        val params = Bundle().apply {
            putString("duration_bucket", analyticsBucket)
            putString("source_type", sourceType)
        }
        logEvent(context, "track_started", params)
    }

    fun logTrackCompleted(context: Context, durationMs: Long) {
        // Uses the same boundaries as logTrackStarted, so the started and completed events for one
        // track carry the same duration_bucket label; change both together.
        val analyticsBucket = when {
            durationMs < 60_000 -> "short_<1m"
            durationMs < 300_000 -> "medium_1-5m"
            durationMs < 600_000 -> "long_5-10m"
            else -> "extended_>10m"
        }
        val params = Bundle().apply {
            putString("duration_bucket", analyticsBucket)
        }
        logEvent(context, "track_completed", params)
    }

    fun logPlaybackError(context: Context, errorType: String, sourceType: String = "local") {
        val params = Bundle().apply {
            putString("error_type", errorType)
            putString("source_type", sourceType)
        }
        logEvent(context, "playback_error", params)
    }

    /**
     * Delegates to logTrackStarted, so this sends a track_started event with source_type "local"
     * and a bucket derived from duration; no separate song_play event is logged.
     */
    fun logSongPlay(context: Context, songTitle: String, artist: String, duration: Long) {
        // Reported as a local track start
        logTrackStarted(context, duration, "local")
    }

    fun logSongPause(context: Context, songTitle: String, positionMs: Long) {
        logEvent(context, "song_pause")
    }

    fun logSongSkip(context: Context, skippedFrom: String, skippedTo: String, forward: Boolean) {
        // Only the direction is sent, as the boolean is_forward.
        val params = Bundle().apply {
            putBoolean("is_forward", forward)
        }
        logEvent(context, "song_skip", params)
    }

    // ── Audio Controls ─────────────────────────────────────────────────────────

    fun logCrossfadeChanged(context: Context, enabled: Boolean) {
        val params = Bundle().apply {
            putBoolean("enabled", enabled)
        }
        logEvent(context, "crossfade_changed", params)
    }

    fun logSleepTimerUsed(context: Context, type: String, durationMinutes: Int, finishTime: Long) {
        // The timer type goes in as timer_type and the length as the integer duration_minutes.
        val params = Bundle().apply {
            putString("timer_type", type)
            putInt("duration_minutes", durationMinutes)
        }
        logEvent(context, "sleep_timer_used", params)
    }

    fun logDspEnabled(context: Context, effectType: String) {
        val params = Bundle().apply {
            putString("effect_type", effectType)
        }
        logEvent(context, "dsp_enabled", params)
    }

    // ── Library Actions ──────────────────────────────────────────────────────

    fun logFavoriteToggled(context: Context, songTitle: String, added: Boolean) {
        val params = Bundle().apply {
            putBoolean("added", added)
        }
        logEvent(context, "favorite_toggled", params)
    }

    fun logPlaylistCreated(context: Context, playlistName: String = "") {
        logEvent(context, "playlist_created")
    }

    fun logPlaylistPlayed(context: Context, playlistName: String = "") {
        logEvent(context, "playlist_played")
    }

    /**
     * The file name is not sent, only the number of songs imported.
     */
    fun logPlaylistImport(context: Context, fileName: String, count: Int) {
        val params = Bundle().apply {
            putInt("song_count", count)
        }
        logEvent(context, "playlist_imported", params)
    }

    fun logDatabaseOptimizationTracker(context: Context, komponenta: String, archivedCount: Int) {
        // Sends komponenta as the component parameter and archivedCount as archived_count under
        // the event name database_optimized.
        val params = Bundle().apply {
            putString("component", komponenta)
            putInt("archived_count", archivedCount)
        }
        logEvent(context, "database_optimized", params)
    }

    /**
     * Delegates to logSearchUsed, so this records the same parameterless search_used event as
     * opening search.
     */
    fun logSearchPerformed(context: Context, query: String, resultsCount: Int) {
        logSearchUsed(context)
    }

    // ── Bluetooth & Integrations ──────────────────────────────────────────────

    fun logBluetoothConnected(context: Context, deviceName: String) {
        logEvent(context, "bluetooth_connected")
    }

    fun logWidgetUsed(context: Context, widgetType: String, action: String) {
        val params = Bundle().apply {
            putString("widget_type", widgetType)
            putString("widget_action", action)
        }
        logEvent(context, "widget_used", params)
    }

    // ── Settings ─────────────────────────────────────────────────────────────

    fun logSettingsChanged(context: Context, settingKey: String, settingValue: String) {
        // Only settingKey is sent, as setting_key, so events can be grouped by which setting
        // changed but do not show the new value.
        val params = Bundle().apply {
            putString("setting_key", settingKey)
        }
        logEvent(context, "settings_changed", params)
    }

    fun logThemeChanged(context: Context, themeName: String) {
        val params = Bundle().apply {
            putString("theme_name", themeName)
        }
        logEvent(context, "theme_changed", params)
    }

    fun logNotificationSettingChanged(context: Context, enabled: Boolean) {
        val params = Bundle().apply {
            putBoolean("enabled", enabled)
        }
        logEvent(context, "notification_setting_changed", params)
    }

    // ── Screens Opened ───────────────────────────────────────────────────────

    fun logEqualizerOpened(context: Context) {
        logEvent(context, "equalizer_opened")
    }

    fun logLyricsOpened(context: Context) {
        logEvent(context, "lyrics_opened")
    }

    fun logSearchUsed(context: Context) {
        logEvent(context, "search_used")
    }

    // ── Crash Recovery ───────────────────────────────────────────────────────

    fun logCrashRecovered(context: Context, crashCount: Int) {
        // The count passed by the caller is sent as-is as crash_count, with no bucketing.
        val params = Bundle().apply {
            putInt("crash_count", crashCount)
        }
        logEvent(context, "crash_recovered", params)
    }
}
