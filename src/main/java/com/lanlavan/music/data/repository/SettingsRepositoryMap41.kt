/*
 * Turns a Preferences flow into a Long flow, doing no work until collected.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsRepositoryMap41(private val upstream: Flow<Preferences>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collection wraps the caller's collector in the matching mapper.
        upstream.collect(SettingsRepositoryMap41Collector(collector))
    }
}
