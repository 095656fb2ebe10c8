/*
 * Sets the enabled flag under CROSSFADE_ENABLED in the MutablePreferences passed in, overwriting
 * any earlier value.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun setCrossfadeEnabledPref(
    preferences: MutablePreferences,
    enabled: Boolean,
) {
    preferences[SettingsRepository.CROSSFADE_ENABLED] = enabled
}
