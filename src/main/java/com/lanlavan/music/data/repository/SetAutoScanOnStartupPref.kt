/*
 * Sets the enabled flag under AUTO_SCAN_ON_STARTUP in the MutablePreferences passed in,
 * overwriting any earlier value.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun setAutoScanOnStartupPref(
    preferences: MutablePreferences,
    enabled: Boolean,
) {
    preferences[SettingsRepository.AUTO_SCAN_ON_STARTUP] = enabled
}
