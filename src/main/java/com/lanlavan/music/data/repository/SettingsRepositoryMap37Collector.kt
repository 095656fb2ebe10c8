/*
 * Forwards one string per upstream Preferences snapshot, read from SLEEP_TIMER_END_ACTION.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SettingsRepositoryMap37Collector<T>(private val downstream: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not Preferences throws ClassCastException here.
        val preferences = value as Preferences
        downstream.emit(preferences[SettingsRepository.SLEEP_TIMER_END_ACTION] ?: "PAUSE")
    }
}
