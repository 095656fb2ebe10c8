/*
 * Maps every Preferences snapshot from source to the IS_FIRST_LAUNCH flag, yielding true while the
 * key is unset, and emits again whenever any preference changes.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsFirstLaunchFlow(
    private val source: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { preferences ->
            collector.emit(preferences[SettingsRepository.IS_FIRST_LAUNCH] ?: true)
        }
    }
}
