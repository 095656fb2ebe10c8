package com.lanlavan.music.data.repository

import I1.b_2

/**
 * colorHex is passed as given; its format is never checked here.
 */
internal fun setAccentColorPref(
    preferences: b_2,
    colorHex: String,
) {
    preferences.e(SettingsRepository.ACCENT_COLOR, colorHex)
}
