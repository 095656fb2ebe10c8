/*
 * Keeps user settings in the Preferences DataStore reached through context.dataStore and offers
 * each one as a read Flow with a matching suspend setter. The companion keys tie the two sides
 * together: each property maps dataStore.data to one key's value, and each setter runs one edit
 * that writes or removes that key. The class holds no copy of any value, so a setter's change
 * reaches collectors only through the store's next emission. The flows are cold and read the store
 * only while collected, and every setter must be called from a coroutine.
 */
package com.lanlavan.music.data.repository

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SettingsRepository(private val context: Context) {

    /**
     * Stored values are found by each key's name string and typed by the factory that built the
     * key. Renaming a string leaves values saved under the old name unread, and a reader and
     * writer must agree on the key's type.
     */
    companion object {
        val THEME_OPTION = stringPreferencesKey("theme_option")
        val MATERIAL_YOU = booleanPreferencesKey("material_you")
        val ACCENT_COLOR = stringPreferencesKey("accent_color")
        val FONT_SIZE = stringPreferencesKey("font_size")
        val ALBUM_ART_QUALITY = stringPreferencesKey("album_art_quality")
        val AUTO_SCAN_ON_STARTUP = booleanPreferencesKey("auto_scan_on_startup")
        val GAPLESS_ENABLED = booleanPreferencesKey("gapless_enabled")
        val CROSSFADE_ENABLED = booleanPreferencesKey("crossfade_enabled")
        val CROSSFADE_DURATION = floatPreferencesKey("crossfade_duration")
        val NOTIFICATION_ENABLED = booleanPreferencesKey("notification_enabled")
        val LOCKSCREEN_ENABLED = booleanPreferencesKey("lockscreen_enabled")
        val GESTURE_ENABLED = booleanPreferencesKey("gesture_enabled")
        val DEVELOPER_OPTIONS = booleanPreferencesKey("developer_options")
        val IS_FIRST_LAUNCH = booleanPreferencesKey("is_first_launch")

        /**
         * These seven keys are written together by saveSleepTimer and removed together by
         * clearSleepTimer, and no other method in this class touches them.
         */
        val SLEEP_TIMER_TYPE = stringPreferencesKey("sleep_timer_type")
        val SLEEP_TIMER_PARAM = stringPreferencesKey("sleep_timer_param")
        val SLEEP_TIMER_END_ACTION = stringPreferencesKey("sleep_timer_end_action")
        val SLEEP_TIMER_SMART_FADE = booleanPreferencesKey("sleep_timer_smart_fade")
        /**
         * This is a float key, but saveSleepTimer takes an Int fade duration and widens it with
         * toFloat before storing it here.
         */
        val SLEEP_TIMER_FADE_DURATION = floatPreferencesKey("sleep_timer_fade_duration")
        val SLEEP_TIMER_FINISH_TIME = longPreferencesKey("sleep_timer_finish_time")
        val SLEEP_TIMER_DURATION_MS = longPreferencesKey("sleep_timer_duration_ms")
        /**
         * Pinned playlists and favorited albums each live in a single string. Their setters store
         * the string as given and never parse or split it.
         */
        val PINNED_PLAYLISTS = stringPreferencesKey("pinned_playlists")
        val FAVORITED_ALBUMS = stringPreferencesKey("favorited_albums")
        val LAST_OPENED_FOLDER = stringPreferencesKey("last_opened_folder")
        val REPLAY_GAIN_MODE = stringPreferencesKey("replay_gain_mode")
        val RESPECT_AUDIO_FOCUS = booleanPreferencesKey("respect_audio_focus")
        val PAUSE_ON_UNPLUG = booleanPreferencesKey("pause_on_unplug")
        val BLUETOOTH_AUTOPLAY = booleanPreferencesKey("bluetooth_autoplay")
        val RESUME_ON_STARTUP = booleanPreferencesKey("resume_on_startup")
        val AMOLED_MODE = booleanPreferencesKey("amoled_mode")
        val ENABLE_ANIMATIONS = booleanPreferencesKey("enable_animations")
        val LIBRARY_LAYOUT_GRID = booleanPreferencesKey("library_layout_grid")
        val NOTIFICATION_STYLE_MODERN = booleanPreferencesKey("notification_style_modern")
        val KEEP_SCREEN_ON = booleanPreferencesKey("keep_screen_on")
        val PREFER_EMBEDDED_ARTWORK = booleanPreferencesKey("prefer_embedded_artwork")
        val HIGH_QUALITY_ARTWORK = booleanPreferencesKey("high_quality_artwork")
        val MISSING_ARTWORK_BEHAVIOR = stringPreferencesKey("missing_artwork_behavior")

        // Firebase Config
        val FIREBASE_ANALYTICS_ENABLED = booleanPreferencesKey("firebase_analytics_enabled")
        val FIREBASE_PUSH_ENABLED = booleanPreferencesKey("firebase_push_enabled")
        val FIREBASE_INAPP_ENABLED = booleanPreferencesKey("firebase_inapp_enabled")
        val FIREBASE_ANNOUNCEMENTS_ENABLED = booleanPreferencesKey("firebase_announcements_enabled")
        val FIREBASE_PROMOTIONAL_ENABLED = booleanPreferencesKey("firebase_promotional_enabled")

        // Booster
        val BOOSTER_ENABLED = booleanPreferencesKey("booster_enabled")
        /**
         * A float key, while setBoostGainMb takes an Int, so reads through boostGainMb always come
         * back as Float.
         */
        val BOOSTER_GAIN_MB = floatPreferencesKey("booster_gain_mb")
        /**
         * The two acknowledgement flags are separate keys, so setting one leaves the other as it
         * was.
         */
        val BOOSTER_WARNING_ACKNOWLEDGED = booleanPreferencesKey("booster_warning_acknowledged")
        val HIGH_BOOST_WARNING_ACKNOWLEDGED = booleanPreferencesKey("high_boost_warning_acknowledged")
    }

    /**
     * Like most flows further down, the booster flows substitute a default when the key is
     * absent. An unset booster reads as disabled with 0f gain, never as null.
     */
    val boosterEnabled: Flow<Boolean> = BoosterEnabledFlow(context.dataStore.data)
    /**
     * Because of the elvis default, a collector cannot tell an unset gain from a gain stored as
     * 0f.
     */
    val boostGainMb: Flow<Float> = context.dataStore.data.map { it[BOOSTER_GAIN_MB] ?: 0f }
    val boosterWarningAcknowledged: Flow<Boolean> = context.dataStore.data.map { it[BOOSTER_WARNING_ACKNOWLEDGED] ?: false }
    val highBoostWarningAcknowledged: Flow<Boolean> = SettingsRepositoryMap4(context.dataStore.data)

    /**
     * These flows emit their default until the key is first written or after it is removed;
     * gestureEnabled and developerOptions emit null, and callers choose their own default.
     */
    val pinnedPlaylists: Flow<String> = SettingsRepositorySpecialInlinedMap5(context.dataStore.data)
    val favoritedAlbums: Flow<String> = SettingsRepositorySpecialInlinedMap6(context.dataStore.data)
    val lastOpenedFolder: Flow<String> = LastOpenedFolderFlow(context.dataStore.data)
    val isFirstLaunch: Flow<Boolean> = IsFirstLaunchFlow(context.dataStore.data)
    val themeOption: Flow<String> = ThemeOptionFlow(context.dataStore.data)
    val materialYou: Flow<Boolean> = MaterialYouFlow(context.dataStore.data)
    val accentColor: Flow<String> = AccentColorFlow(context.dataStore.data)
    val fontSize: Flow<String> = FontSizeFlow(context.dataStore.data)
    val albumArtQuality: Flow<String> = SettingsRepositoryInlinedMap13(context.dataStore.data)
    val autoScanOnStartup: Flow<Boolean> = SettingsRepositoryInlinedMap14(context.dataStore.data)
    val gaplessEnabled: Flow<Boolean> = SettingsRepositoryInlinedMap15(context.dataStore.data)
    val crossfadeEnabled: Flow<Boolean> = SettingsRepositoryInlinedMap16(context.dataStore.data)
    val crossfadeDuration: Flow<Float> = SettingsRepositoryInlinedMap17(context.dataStore.data)
    val notificationEnabled: Flow<Boolean> = SettingsRepositoryInlinedMap18(context.dataStore.data)
    val lockscreenEnabled: Flow<Boolean> = SettingsRepositoryInlinedMap19(context.dataStore.data)
    val gestureEnabled: Flow<Boolean?> = context.dataStore.data.map { it[GESTURE_ENABLED] }
    val developerOptions: Flow<Boolean?> = context.dataStore.data.map { it[DEVELOPER_OPTIONS] }

    /**
     * isFirstLaunch reads true until this is called.
     */
    suspend fun setFirstLaunch(value: Boolean) {
        // The write runs as one DataStore transaction. If it fails, the exception reaches the
        // caller and the stored flag keeps its previous value.
        context.dataStore.edit { it[IS_FIRST_LAUNCH] = value }
    }
    /**
     * These flows re-run their map on every store emission, so a collector gets the same value
     * again when an unrelated key changes; add distinctUntilChanged where repeats matter. Null
     * means the key was never written or was removed. For replayGainMode and
     * missingArtworkBehavior the String? setters can restore null. The Boolean setters take no
     * null, and no method in this class removes those keys, so once a Boolean here is written it
     * no longer reads null.
     */
    val replayGainMode: Flow<String?> = context.dataStore.data.map { it[REPLAY_GAIN_MODE] }
    val respectAudioFocus: Flow<Boolean?> = context.dataStore.data.map { it[RESPECT_AUDIO_FOCUS] }
    val pauseOnUnplug: Flow<Boolean?> = context.dataStore.data.map { it[PAUSE_ON_UNPLUG] }
    val bluetoothAutoplay: Flow<Boolean?> = context.dataStore.data.map { it[BLUETOOTH_AUTOPLAY] }
    val resumeOnStartup: Flow<Boolean?> = context.dataStore.data.map { it[RESUME_ON_STARTUP] }
    val amoledMode: Flow<Boolean?> = context.dataStore.data.map { it[AMOLED_MODE] }
    val enableAnimations: Flow<Boolean?> = context.dataStore.data.map { it[ENABLE_ANIMATIONS] }
    val libraryLayoutGrid: Flow<Boolean?> = context.dataStore.data.map { it[LIBRARY_LAYOUT_GRID] }
    val notificationStyleModern: Flow<Boolean?> = context.dataStore.data.map { it[NOTIFICATION_STYLE_MODERN] }
    val keepScreenOn: Flow<Boolean?> = context.dataStore.data.map { it[KEEP_SCREEN_ON] }
    val preferEmbeddedArtwork: Flow<Boolean?> = context.dataStore.data.map { it[PREFER_EMBEDDED_ARTWORK] }
    val highQualityArtwork: Flow<Boolean?> = context.dataStore.data.map { it[HIGH_QUALITY_ARTWORK] }
    val missingArtworkBehavior: Flow<String?> = context.dataStore.data.map { it[MISSING_ARTWORK_BEHAVIOR] }

    /**
     * Type and param read null until saveSleepTimer stores a non-null value for them, and again
     * after clearSleepTimer or a save that passes null.
     */
    val sleepTimerType: Flow<String?> = context.dataStore.data.map { it[SLEEP_TIMER_TYPE] }
    val sleepTimerParam: Flow<String?> = context.dataStore.data.map { it[SLEEP_TIMER_PARAM] }
    val sleepTimerEndAction: Flow<String> = SettingsRepositoryMap37(context.dataStore.data)
    val sleepTimerSmartFade: Flow<Boolean> = SettingsRepositoryMap38(context.dataStore.data)
    /**
     * This flow is Int while the stored key is a float. For example, saveSleepTimer with
     * fadeDuration 8 stores 8.0f under SLEEP_TIMER_FADE_DURATION.
     */
    val sleepTimerFadeDuration: Flow<Int> = SettingsRepositoryMap39(context.dataStore.data)

    /**
     * Finish time and duration are written in the same edit as the rest of the timer. Reading both
     * from one dataStore.data emission therefore gives values from the same save.
     */
    val sleepTimerFinishTime: Flow<Long> = SettingsRepositoryMap40(context.dataStore.data)
    val sleepTimerDurationMs: Flow<Long> = SettingsRepositoryMap41(context.dataStore.data)

    val firebaseAnalyticsEnabled: Flow<Boolean> = SettingsRepositorySpecialInlinedMap42(context.dataStore.data)
    val firebasePushEnabled: Flow<Boolean> = SettingsRepositorySpecialInlinedMap43(context.dataStore.data)
    val firebaseInAppEnabled: Flow<Boolean> = SettingsRepositorySpecialInlinedMap44(context.dataStore.data)
    val firebaseAnnouncementsEnabled: Flow<Boolean> = SettingsRepositorySpecialInlinedMap45(context.dataStore.data)
    val firebasePromotionalEnabled: Flow<Boolean> = SettingsRepositorySpecialInlinedMap46(context.dataStore.data)

    /**
     * A null value removes the key instead of storing anything, so themeOption emits its default again.
     * The other String? setters below follow the same rule.
     */
    suspend fun setThemeOption(value: String?) {
        context.dataStore.edit {
            // ThemeOptionEdit runs against the same MutablePreferences, so whatever it writes is
            // committed with this edit.
            if (value != null) ThemeOptionEdit(value)(it) else it.remove(THEME_OPTION)
        }
    }

    suspend fun setMaterialYou(value: Boolean) {
        context.dataStore.edit {
            it[MATERIAL_YOU] = value
        }
    }

    suspend fun setAccentColor(value: String?) {
        context.dataStore.edit {
            if (value != null) setAccentColorPref(it, value) else it.remove(ACCENT_COLOR)
        }
    }

    suspend fun setFontSize(value: String?) {
        context.dataStore.edit {
            if (value != null) it[FONT_SIZE] = value else it.remove(FONT_SIZE)
        }
    }

    suspend fun setAlbumArtQuality(value: String?) {
        context.dataStore.edit {
            if (value != null) setAlbumArtQualityPref(it, value) else it.remove(ALBUM_ART_QUALITY)
        }
    }

    suspend fun setAutoScanOnStartup(value: Boolean) {
        context.dataStore.edit {
            setAutoScanOnStartupPref(it, value)
        }
    }

    suspend fun setGaplessEnabled(value: Boolean) {
        context.dataStore.edit {
            it[GAPLESS_ENABLED] = value
        }
    }

    suspend fun setCrossfadeEnabled(value: Boolean) {
        context.dataStore.edit {
            setCrossfadeEnabledPref(it, value)
        }
    }

    suspend fun setCrossfadeDuration(value: Float) {
        context.dataStore.edit {
            setCrossfadeDurationPref(it, value)
        }
    }

    suspend fun setNotificationEnabled(value: Boolean) {
        context.dataStore.edit {
            it[NOTIFICATION_ENABLED] = value
        }
    }

    suspend fun setLockscreenEnabled(value: Boolean) {
        context.dataStore.edit {
            it[LOCKSCREEN_ENABLED] = value
        }
    }

    /**
     * After the first call, gestureEnabled stops emitting null, because no method in this class
     * removes GESTURE_ENABLED.
     */
    suspend fun setGestureEnabled(value: Boolean) {
        context.dataStore.edit {
            it[GESTURE_ENABLED] = value
        }
    }

    /**
     * The same applies to developerOptions: once written, it never reads null again through this
     * class.
     */
    suspend fun setDeveloperOptions(value: Boolean) {
        context.dataStore.edit {
            it[DEVELOPER_OPTIONS] = value
        }
    }

    suspend fun setPinnedPlaylists(value: String?) {
        context.dataStore.edit {
            if (value != null) it[PINNED_PLAYLISTS] = value else it.remove(PINNED_PLAYLISTS)
        }
    }

    suspend fun setFavoritedAlbums(value: String?) {
        context.dataStore.edit {
            if (value != null) it[FAVORITED_ALBUMS] = value else it.remove(FAVORITED_ALBUMS)
        }
    }

    suspend fun setLastOpenedFolder(value: String?) {
        context.dataStore.edit {
            if (value != null) it[LAST_OPENED_FOLDER] = value else it.remove(LAST_OPENED_FOLDER)
        }
    }

    suspend fun setReplayGainMode(value: String?) {
        context.dataStore.edit {
            // A null value removes REPLAY_GAIN_MODE, which returns replayGainMode to null rather
            // than to a default.
            if (value != null) ReplayGainModeEdit(value)(it) else it.remove(REPLAY_GAIN_MODE)
        }
    }

    suspend fun setRespectAudioFocus(value: Boolean) {
        context.dataStore.edit {
            RespectAudioFocusEdit(value)(it)
        }
    }

    suspend fun setPauseOnUnplug(value: Boolean) {
        context.dataStore.edit {
            it[PAUSE_ON_UNPLUG] = value
        }
    }

    suspend fun setBluetoothAutoplay(value: Boolean) {
        context.dataStore.edit {
            setBluetoothAutoplayPref(it, value)
        }
    }

    suspend fun setResumeOnStartup(value: Boolean) {
        context.dataStore.edit {
            ResumeOnStartupEdit(value)(it)
        }
    }

    suspend fun setAmoledMode(value: Boolean) {
        context.dataStore.edit {
            setAmoledModePref(it, value)
        }
    }

    suspend fun setEnableAnimations(value: Boolean) {
        context.dataStore.edit {
            it[ENABLE_ANIMATIONS] = value
        }
    }

    suspend fun setLibraryLayoutGrid(value: Boolean) {
        context.dataStore.edit {
            it[LIBRARY_LAYOUT_GRID] = value
        }
    }

    suspend fun setNotificationStyleModern(value: Boolean) {
        context.dataStore.edit {
            it[NOTIFICATION_STYLE_MODERN] = value
        }
    }

    suspend fun setKeepScreenOn(value: Boolean) {
        context.dataStore.edit {
            it[KEEP_SCREEN_ON] = value
        }
    }

    suspend fun setPreferEmbeddedArtwork(value: Boolean) {
        context.dataStore.edit {
            PreferEmbeddedArtworkEdit(value)(it)
        }
    }

    suspend fun setHighQualityArtwork(value: Boolean) {
        context.dataStore.edit {
            it[HIGH_QUALITY_ARTWORK] = value
        }
    }

    suspend fun setMissingArtworkBehavior(value: String?) {
        context.dataStore.edit {
            // A null value removes the key, so missingArtworkBehavior emits null, not a
            // substituted default.
            if (value != null) it[MISSING_ARTWORK_BEHAVIOR] = value else it.remove(MISSING_ARTWORK_BEHAVIOR)
        }
    }

    /**
     * Saves a whole sleep timer at once. The seven keys change in one edit, so collectors never
     * see a timer that mixes fields from an older save with fields from this one. A null type,
     * param or endAction removes that key. The Boolean, Int and Long arguments are written on
     * every call.
     */
    suspend fun saveSleepTimer(
        type: String?,
        param: String?,
        endAction: String?,
        smartFade: Boolean,
        fadeDuration: Int,
        finishTime: Long,
        durationMs: Long
    ) {
        context.dataStore.edit {
            if (type != null) it[SLEEP_TIMER_TYPE] = type else it.remove(SLEEP_TIMER_TYPE)
            if (param != null) it[SLEEP_TIMER_PARAM] = param else it.remove(SLEEP_TIMER_PARAM)
            if (endAction != null) it[SLEEP_TIMER_END_ACTION] = endAction else it.remove(SLEEP_TIMER_END_ACTION)
            it[SLEEP_TIMER_SMART_FADE] = smartFade
            // toFloat is exact for magnitudes up to 16777216. Above that, values round to the
            // nearest float, so 16777217 is stored as 16777216.0f.
            it[SLEEP_TIMER_FADE_DURATION] = fadeDuration.toFloat()
            it[SLEEP_TIMER_FINISH_TIME] = finishTime
            it[SLEEP_TIMER_DURATION_MS] = durationMs
        }
    }

    /**
     * Each flag gets its own edit. Toggling several flags therefore produces one store emission
     * per call, not a single combined change.
     */
    suspend fun setFirebaseAnalyticsEnabled(value: Boolean) {
        context.dataStore.edit { it[FIREBASE_ANALYTICS_ENABLED] = value }
    }
    suspend fun setFirebasePushEnabled(value: Boolean) {
        context.dataStore.edit { it[FIREBASE_PUSH_ENABLED] = value }
    }
    suspend fun setFirebaseInAppEnabled(value: Boolean) {
        context.dataStore.edit { it[FIREBASE_INAPP_ENABLED] = value }
    }
    suspend fun setFirebaseAnnouncementsEnabled(value: Boolean) {
        context.dataStore.edit { it[FIREBASE_ANNOUNCEMENTS_ENABLED] = value }
    }
    suspend fun setFirebasePromotionalEnabled(value: Boolean) {
        context.dataStore.edit { it[FIREBASE_PROMOTIONAL_ENABLED] = value }
    }

    /**
     * The helper receives this edit's MutablePreferences, so anything it writes commits atomically
     * with the edit. If it throws, nothing is written.
     */
    suspend fun setBoosterEnabled(value: Boolean) {
        context.dataStore.edit { setBoosterEnabledPref(it, value) }
    }

    /**
     * The value arrives as an Int. Any conversion to the float BOOSTER_GAIN_MB key takes place
     * inside setBoostGainMbPref.
     */
    suspend fun setBoostGainMb(value: Int) {
        context.dataStore.edit { setBoostGainMbPref(it, value) }
    }

    suspend fun setBoosterWarningAcknowledged(value: Boolean) {
        context.dataStore.edit { setBoosterWarningAcknowledgedPref(it, value) }
    }

    suspend fun setHighBoostWarningAcknowledged(value: Boolean) {
        // This setter is written inline, unlike the helper-based booster setters above. It changes
        // only the high-boost flag and leaves BOOSTER_WARNING_ACKNOWLEDGED untouched.
        context.dataStore.edit { it[HIGH_BOOST_WARNING_ACKNOWLEDGED] = value }
    }

    /**
     * Removes exactly the keys that saveSleepTimer writes, in one edit, so afterwards every sleep
     * timer flow emits null or its default. A key added to saveSleepTimer must also be removed here, or it will
     * outlive the cleared timer.
     */
    suspend fun clearSleepTimer() {
        // Removing an absent key does nothing, so calling this with no timer saved, or twice in a
        // row, gives the same stored result as calling it once.
        context.dataStore.edit {
            it.remove(SLEEP_TIMER_TYPE)
            it.remove(SLEEP_TIMER_PARAM)
            it.remove(SLEEP_TIMER_END_ACTION)
            it.remove(SLEEP_TIMER_SMART_FADE)
            it.remove(SLEEP_TIMER_FADE_DURATION)
            it.remove(SLEEP_TIMER_FINISH_TIME)
            it.remove(SLEEP_TIMER_DURATION_MS)
        }
    }
}
