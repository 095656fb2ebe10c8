/*
 * Adapts a Preferences flow into a String flow for PINNED_PLAYLISTS; each collect restarts
 * upstream with its own collector, sharing no state.
 */
package com.lanlavan.music.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import androidx.datastore.preferences.core.Preferences

internal class SettingsRepositorySpecialInlinedMap5(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SettingsRepositorySpecialInlinedMap5Collector(collector))
    }
}
