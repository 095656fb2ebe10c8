/*
 * Wraps a Preferences flow so that collectors receive only the Material You flag from each
 * snapshot.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow operator lifted out of [SettingsRepository]. */
internal class MaterialYouFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call wraps the caller in a new collector and collects upstream again.
        upstream.collect(MaterialYouCollector(collector))
    }
}
