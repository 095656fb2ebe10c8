/*
 * Stores gainMb under the Float-typed BOOSTER_GAIN_MB key, so 300 is saved as 300.0f.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun setBoostGainMbPref(
    preferences: MutablePreferences,
    gainMb: Int,
) {
    preferences[SettingsRepository.BOOSTER_GAIN_MB] = gainMb.toFloat()
}
