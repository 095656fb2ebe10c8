package com.lanlavan.music.data.repository

import I1.b_2

/**
 * Only the flag is passed; CROSSFADE_DURATION stays as it was.
 */
internal fun setCrossfadeEnabledPref(
    preferences: b_2,
    enabled: Boolean,
) {
    preferences.e(SettingsRepository.CROSSFADE_ENABLED, enabled)
}
