/*
 * Maps each upstream preferences snapshot to the auto-scan-on-startup flag, so a key that was
 * never set reads as true.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsRepositoryInlinedMap14(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    /**
     * Emits once per snapshot, so unchanged values are repeated to the collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { preferences ->
            collector.emit(
                preferences[SettingsRepository.AUTO_SCAN_ON_STARTUP] ?: true
            )
        }
    }
}
