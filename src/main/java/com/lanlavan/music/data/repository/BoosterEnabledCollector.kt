/*
 * Maps each Preferences snapshot to the BOOSTER_ENABLED flag and passes it downstream, reading an
 * absent key as false.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** [FlowCollector] performing the per-emission projection for [BoosterEnabledFlow]. */
internal class BoosterEnabledCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key counts as disabled, so each snapshot still produces exactly one emission.
        val projected = value[SettingsRepository.BOOSTER_ENABLED] ?: false
        downstream.emit(projected)
    }
}
