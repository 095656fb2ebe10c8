/*
 * Adapts a Preferences flow into a Boolean flow for FIREBASE_INAPP_ENABLED; each collect restarts
 * upstream with its own collector, sharing no state.
 */
package com.lanlavan.music.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import androidx.datastore.preferences.core.Preferences

internal class SettingsRepositorySpecialInlinedMap44(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SettingsRepositorySpecialInlinedMap44Collector(collector))
    }
}
