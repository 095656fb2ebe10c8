/*
 * Forwards one Boolean per upstream Preferences snapshot, read from FIREBASE_ANALYTICS_ENABLED.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SettingsRepositoryMap42Collector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // With the key unset, true is emitted, so the setting reads as enabled.
        downstream.emit(preferences[SettingsRepository.FIREBASE_ANALYTICS_ENABLED] ?: true)
    }
}
