/*
 * A no-argument callback that writes its history entry into the shared pending-delete state,
 * replacing whatever entry it held before.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import com.lanlavan.music.data.model.HistoryEntry

internal class ShowHistoryDeleteAction(
    private val entry: HistoryEntry,
    private val historyEntryToDeleteDelegate: MutableState<HistoryEntry?>,
) : () -> Unit {

    override fun invoke() {
        historyEntryToDeleteDelegate.value = entry
    }
}
