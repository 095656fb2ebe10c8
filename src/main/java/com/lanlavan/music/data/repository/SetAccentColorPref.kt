/*
 * Sets colorHex under ACCENT_COLOR in the given MutablePreferences as is, with no format check.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun setAccentColorPref(
    preferences: MutablePreferences,
    colorHex: String,
) {
    preferences[SettingsRepository.ACCENT_COLOR] = colorHex
}
