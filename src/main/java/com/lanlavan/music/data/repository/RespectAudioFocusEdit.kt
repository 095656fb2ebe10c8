/*
 * Holds a flag and, when invoked on MutablePreferences, writes it under RESPECT_AUDIO_FOCUS,
 * replacing any stored value.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/** RESPECT_AUDIO_FOCUS setter. */
internal class RespectAudioFocusEdit(private val enabled: Boolean) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[SettingsRepository.RESPECT_AUDIO_FOCUS] = enabled
    }
}
