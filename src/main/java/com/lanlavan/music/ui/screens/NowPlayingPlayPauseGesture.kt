/*
 * Passes a DashboardToggleCallback wrapping onPlayPause to c1_2.d, but only when gestureEnabled
 * reads true at call time.
 */
package com.lanlavan.music.ui.screens

import T.W0_2
import x.c1_2
import y0.t_2

private suspend fun t_2.handlePlayPauseGesture(
    gestureEnabled: W0_2<Boolean>,
    onPlayPause: () -> Unit
) {
    if (NowPlayingScreenKt.`NowPlayingScreen$lambda$25`(gestureEnabled)) {
        c1_2.d(this, DashboardToggleCallback(0, onPlayPause), null, null, 14)
    }
}
