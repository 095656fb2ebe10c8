/*
 * Holds an option string and, when invoked on MutablePreferences, stores it unchanged under
 * THEME_OPTION.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/** THEME_OPTION setter. */
internal class ThemeOptionEdit(private val option: String) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[SettingsRepository.THEME_OPTION] = option
    }
}
