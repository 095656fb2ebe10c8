/*
 * Wraps a Preferences flow so that collectors receive only the accent color string from each
 * snapshot.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow operator lifted out of [SettingsRepository]. */
internal class AccentColorFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call wraps the caller in a new collector and collects upstream again.
        upstream.collect(AccentColorCollector(collector))
    }
}
