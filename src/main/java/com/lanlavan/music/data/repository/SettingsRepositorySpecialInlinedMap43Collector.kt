/*
 * Reads one Boolean setting from each Preferences snapshot and forwards it downstream, awaiting
 * each downstream emit.
 */
package com.lanlavan.music.data.repository

import kotlinx.coroutines.flow.FlowCollector

import androidx.datastore.preferences.core.Preferences

internal class SettingsRepositorySpecialInlinedMap43Collector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An unset key yields true; a value that is not Preferences makes this cast throw
        // ClassCastException.
        val value_ = (value as Preferences)[SettingsRepository.FIREBASE_PUSH_ENABLED] ?: true
        collector.emit(value_)
    }
}
