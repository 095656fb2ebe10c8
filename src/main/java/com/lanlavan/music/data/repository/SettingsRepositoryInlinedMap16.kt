/*
 * Projects each upstream preferences snapshot onto the crossfade flag, which defaults to off: an
 * unset key reads as false.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsRepositoryInlinedMap16(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    /**
     * Each collect call runs a fresh upstream collection and forwards every snapshot.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { preferences ->
            collector.emit(
                preferences[SettingsRepository.CROSSFADE_ENABLED] ?: false
            )
        }
    }
}
