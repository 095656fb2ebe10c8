/*
 * When showBoosterFromVolume is set, opens the global booster sheet and then calls
 * dismissBoosterFromVolume on the view model.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal fun mainDashboardBoosterCheck(
    viewModel: MusicPlayerViewModel,
    showBoosterFromVolume: State<Boolean>,
    showBoosterSheetGlobal: MutableState<Boolean>
) {
    // Nothing happens while the flag is false.
    if (!showBoosterFromVolume.value) return
    showBoosterSheetGlobal.value = true
    viewModel.dismissBoosterFromVolume()
}
