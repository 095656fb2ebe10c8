package com.lanlavan.music.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold wrapper: each collect call re-collects upstream through a new
 * SettingsRepositoryMap42Collector.
 */
internal class SettingsRepositorySpecialInlinedMap42<T>(private val upstream: Flow<T>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SettingsRepositoryMap42Collector(collector))
    }
}
