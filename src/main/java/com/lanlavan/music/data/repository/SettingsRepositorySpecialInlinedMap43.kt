/*
 * Adapts a Preferences flow into a Boolean flow for FIREBASE_PUSH_ENABLED; each collect restarts
 * upstream with its own collector, sharing no state.
 */
package com.lanlavan.music.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import androidx.datastore.preferences.core.Preferences

internal class SettingsRepositorySpecialInlinedMap43(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SettingsRepositorySpecialInlinedMap43Collector(collector))
    }
}
