package com.lanlavan.music.ui.screens

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal fun mainDashboardBoosterCheck(
    viewModel: MusicPlayerViewModel,
    showBoosterFromVolume: T.W0_2,
    showBoosterSheetGlobal: T.c0_2
) {
    // Does nothing while the flag is false. The sheet opens before dismissBoosterFromVolume runs.
    if (!isShowBoosterFromVolume(showBoosterFromVolume)) return
    setShowBoosterSheetGlobal(showBoosterSheetGlobal, true)
    viewModel.dismissBoosterFromVolume()
}
