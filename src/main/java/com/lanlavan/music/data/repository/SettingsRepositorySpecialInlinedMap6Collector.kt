/*
 * Reads one String setting from each Preferences snapshot and forwards it downstream, awaiting
 * each downstream emit.
 */
package com.lanlavan.music.data.repository

import kotlinx.coroutines.flow.FlowCollector

import androidx.datastore.preferences.core.Preferences

internal class SettingsRepositorySpecialInlinedMap6Collector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An unset key yields an empty string; a value that is not Preferences makes this cast
        // throw ClassCastException.
        val value_ = (value as Preferences)[SettingsRepository.FAVORITED_ALBUMS] ?: ""
        collector.emit(value_)
    }
}
