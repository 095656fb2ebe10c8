/*
 * Sets the duration Float under CROSSFADE_DURATION as given, with no clamping or range check.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun setCrossfadeDurationPref(
    preferences: MutablePreferences,
    duration: Float,
) {
    preferences[SettingsRepository.CROSSFADE_DURATION] = duration
}
