package com.lanlavan.music.data.repository

import I1.b_2

/**
 * Only AMOLED_MODE is passed; ACCENT_COLOR and other keys stay unchanged.
 */
internal fun setAmoledModePref(
    preferences: b_2,
    enabled: Boolean,
) {
    preferences.e(SettingsRepository.AMOLED_MODE, enabled)
}
