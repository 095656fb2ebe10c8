/*
 * Reads the gapless flag from every preferences snapshot the upstream delivers, treating a missing
 * key as true.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsRepositoryInlinedMap15(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    /**
     * The upstream lambda suspends in emit, so a slow collector also holds back the upstream.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { preferences ->
            collector.emit(
                preferences[SettingsRepository.GAPLESS_ENABLED] ?: true
            )
        }
    }
}
