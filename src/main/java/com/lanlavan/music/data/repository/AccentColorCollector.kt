/*
 * Maps each Preferences snapshot to its accent color string and passes it downstream, falling back
 * to "#00F2FE" when the key is unset.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** [FlowCollector] performing the per-emission projection for [AccentColorFlow]. */
internal class AccentColorCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Because of the fallback, every upstream snapshot yields exactly one emission.
        val projected = value[SettingsRepository.ACCENT_COLOR] ?: "#00F2FE"
        downstream.emit(projected)
    }
}
