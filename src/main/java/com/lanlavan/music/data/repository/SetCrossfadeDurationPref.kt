package com.lanlavan.music.data.repository

import I1.b_2

/**
 * The Float duration is passed as given, with no range check.
 */
internal fun setCrossfadeDurationPref(
    preferences: b_2,
    duration: Float,
) {
    preferences.e(SettingsRepository.CROSSFADE_DURATION, duration)
}
