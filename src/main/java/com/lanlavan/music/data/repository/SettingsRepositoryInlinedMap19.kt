/*
 * Maps each preferences snapshot to the lockscreen flag, reading an unset key as true.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsRepositoryInlinedMap19(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    /**
     * Upstream errors propagate out of collect unchanged, since nothing here catches them.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { preferences ->
            collector.emit(
                preferences[SettingsRepository.LOCKSCREEN_ENABLED] ?: true
            )
        }
    }
}
