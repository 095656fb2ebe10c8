/*
 * Emits the crossfade duration from each preferences snapshot, or 3f when the key is unset.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsRepositoryInlinedMap17(private val upstream: Flow<Preferences>) : Flow<Float> {
    /**
     * Emits once per upstream snapshot, so the same duration can reach the collector repeatedly.
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect { preferences ->
            collector.emit(
                preferences[SettingsRepository.CROSSFADE_DURATION] ?: 3f
            )
        }
    }
}
