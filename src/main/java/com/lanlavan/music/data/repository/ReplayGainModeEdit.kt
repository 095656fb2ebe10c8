/*
 * Holds a mode string and, when invoked on MutablePreferences, stores it unchanged under
 * REPLAY_GAIN_MODE, replacing any earlier value.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/** REPLAY_GAIN_MODE setter. */
internal class ReplayGainModeEdit(private val mode: String) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[SettingsRepository.REPLAY_GAIN_MODE] = mode
    }
}
