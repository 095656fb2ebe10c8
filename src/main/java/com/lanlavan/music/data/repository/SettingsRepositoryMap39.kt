/*
 * Turns a Preferences flow into an Int flow, doing no work until collected.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsRepositoryMap39(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each new collection wraps the caller's collector afresh.
        upstream.collect(SettingsRepositoryMap39Collector(collector))
    }
}
