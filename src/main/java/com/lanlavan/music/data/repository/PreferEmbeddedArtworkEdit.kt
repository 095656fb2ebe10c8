/*
 * Holds a flag and, when invoked on MutablePreferences, writes it under PREFER_EMBEDDED_ARTWORK,
 * replacing any stored value.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/** PREFER_EMBEDDED_ARTWORK setter. */
internal class PreferEmbeddedArtworkEdit(private val enabled: Boolean) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[SettingsRepository.PREFER_EMBEDDED_ARTWORK] = enabled
    }
}
