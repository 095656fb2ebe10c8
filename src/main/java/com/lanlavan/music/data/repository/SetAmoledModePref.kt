/*
 * Sets the enabled flag under AMOLED_MODE in the MutablePreferences passed in, overwriting any
 * earlier value.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun setAmoledModePref(
    preferences: MutablePreferences,
    enabled: Boolean,
) {
    preferences[SettingsRepository.AMOLED_MODE] = enabled
}
