/*
 * Sets the enabled flag under BLUETOOTH_AUTOPLAY in the MutablePreferences passed in, overwriting
 * any earlier value.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun setBluetoothAutoplayPref(
    preferences: MutablePreferences,
    enabled: Boolean,
) {
    preferences[SettingsRepository.BLUETOOTH_AUTOPLAY] = enabled
}
