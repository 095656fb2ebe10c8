/*
 * Sets the enabled flag under BOOSTER_ENABLED in the MutablePreferences passed in, overwriting any
 * earlier value.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun setBoosterEnabledPref(
    preferences: MutablePreferences,
    enabled: Boolean,
) {
    preferences[SettingsRepository.BOOSTER_ENABLED] = enabled
}
