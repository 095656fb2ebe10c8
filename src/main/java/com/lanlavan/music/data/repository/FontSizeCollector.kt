/*
 * Maps each Preferences snapshot to the font size label and passes it downstream, defaulting to
 * "Medium" when the key is unset.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** [FlowCollector] performing the per-emission projection for [FontSizeFlow]. */
internal class FontSizeCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The default means downstream never receives null, even before any size is saved.
        val projected = value[SettingsRepository.FONT_SIZE] ?: "Medium"
        downstream.emit(projected)
    }
}
