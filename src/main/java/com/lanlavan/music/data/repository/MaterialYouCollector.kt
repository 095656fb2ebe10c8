/*
 * Maps each Preferences snapshot to the MATERIAL_YOU flag and passes it downstream, reading an
 * absent key as false.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** [FlowCollector] performing the per-emission projection for [MaterialYouFlow]. */
internal class MaterialYouCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key counts as off, so each snapshot still produces exactly one emission.
        val projected = value[SettingsRepository.MATERIAL_YOU] ?: false
        downstream.emit(projected)
    }
}
