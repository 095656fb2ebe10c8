/*
 * Turns a Preferences flow into a String flow, doing no work until collected.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsRepositoryMap37(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call resubscribes upstream through a new wrapper.
        upstream.collect(SettingsRepositoryMap37Collector(collector))
    }
}
