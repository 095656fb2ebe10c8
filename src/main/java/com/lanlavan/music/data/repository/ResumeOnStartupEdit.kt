/*
 * Holds a flag and, when invoked on MutablePreferences, writes it under RESUME_ON_STARTUP,
 * replacing any earlier value.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/** RESUME_ON_STARTUP setter. */
internal class ResumeOnStartupEdit(private val enabled: Boolean) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[SettingsRepository.RESUME_ON_STARTUP] = enabled
    }
}
