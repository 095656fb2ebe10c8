package com.lanlavan.music.data.repository

import I1.b_2

/**
 * Only this flag is passed; BOOSTER_WARNING_ACKNOWLEDGED is not consulted here.
 */
internal fun setBoosterEnabledPref(
    preferences: b_2,
    enabled: Boolean,
) {
    preferences.e(SettingsRepository.BOOSTER_ENABLED, enabled)
}
