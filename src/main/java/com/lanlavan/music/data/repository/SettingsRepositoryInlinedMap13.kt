/*
 * Maps each upstream preferences snapshot to the stored album art quality string, emitting "High"
 * when that key has never been written.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsRepositoryInlinedMap13(private val upstream: Flow<Preferences>) : Flow<String> {
    /**
     * Nothing is read until collect runs, and each call restarts the upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { preferences ->
            collector.emit(
                preferences[SettingsRepository.ALBUM_ART_QUALITY] ?: "High"
            )
        }
    }
}
