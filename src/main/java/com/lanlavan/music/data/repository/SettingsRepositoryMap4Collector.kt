/*
 * Forwards one Boolean per upstream Preferences snapshot, read from
 * HIGH_BOOST_WARNING_ACKNOWLEDGED.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SettingsRepositoryMap4Collector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // Unset means false, unlike the true fallbacks for SLEEP_TIMER_SMART_FADE and
        // FIREBASE_ANALYTICS_ENABLED.
        downstream.emit(preferences[SettingsRepository.HIGH_BOOST_WARNING_ACKNOWLEDGED] ?: false)
    }
}
