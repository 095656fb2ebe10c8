/*
 * Maps every Preferences snapshot from source to the THEME_OPTION string, falling back to "AURORA"
 * while unset, and emits again whenever any preference changes.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThemeOptionFlow(
    private val source: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect { preferences ->
            collector.emit(preferences[SettingsRepository.THEME_OPTION] ?: "AURORA")
        }
    }
}
