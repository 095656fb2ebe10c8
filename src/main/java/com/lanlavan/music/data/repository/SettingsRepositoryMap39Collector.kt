/*
 * Forwards one Int per upstream Preferences snapshot, read from SLEEP_TIMER_FADE_DURATION.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SettingsRepositoryMap39Collector<T>(private val downstream: FlowCollector<Int>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // A stored value is converted with toInt, and a missing one becomes 10.
        downstream.emit(preferences[SettingsRepository.SLEEP_TIMER_FADE_DURATION]?.toInt() ?: 10)
    }
}
