/*
 * Forwards one Long per upstream Preferences snapshot, read from SLEEP_TIMER_FINISH_TIME.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SettingsRepositoryMap40Collector<T>(private val downstream: FlowCollector<Long>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // An unset key emits 0L rather than skipping the snapshot.
        downstream.emit(preferences[SettingsRepository.SLEEP_TIMER_FINISH_TIME] ?: 0L)
    }
}
