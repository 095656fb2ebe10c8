/*
 * Sets ack under BOOSTER_WARNING_ACKNOWLEDGED in the MutablePreferences passed in, so passing
 * false clears an earlier acknowledgement.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun setBoosterWarningAcknowledgedPref(
    preferences: MutablePreferences,
    ack: Boolean,
) {
    preferences[SettingsRepository.BOOSTER_WARNING_ACKNOWLEDGED] = ack
}
