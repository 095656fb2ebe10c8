/*
 * Maps each preferences snapshot to the notification flag, with a missing key read as true.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsRepositoryInlinedMap18(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    /**
     * Nothing is read until collect runs, and each call starts the upstream collection again.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { preferences ->
            collector.emit(
                preferences[SettingsRepository.NOTIFICATION_ENABLED] ?: true
            )
        }
    }
}
