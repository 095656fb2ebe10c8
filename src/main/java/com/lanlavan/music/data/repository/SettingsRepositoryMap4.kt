/*
 * Turns a Preferences flow into a Boolean flow, doing no work until collected.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsRepositoryMap4(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collection wraps the caller's collector in the matching mapper.
        upstream.collect(SettingsRepositoryMap4Collector(collector))
    }
}
