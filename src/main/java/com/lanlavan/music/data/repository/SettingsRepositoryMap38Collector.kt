/*
 * Forwards one Boolean per upstream Preferences snapshot, read from SLEEP_TIMER_SMART_FADE.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SettingsRepositoryMap38Collector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // An unset key emits true, so absence reads as enabled.
        downstream.emit(preferences[SettingsRepository.SLEEP_TIMER_SMART_FADE] ?: true)
    }
}
