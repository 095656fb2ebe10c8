/*
 * Turns a Preferences flow into a Long flow, doing no work until collected.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsRepositoryMap40(private val upstream: Flow<Preferences>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect call resubscribes upstream through a new wrapper.
        upstream.collect(SettingsRepositoryMap40Collector(collector))
    }
}
