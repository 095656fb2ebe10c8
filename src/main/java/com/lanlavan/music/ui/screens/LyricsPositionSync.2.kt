/*
 * Keeps currentPosMs in step with getCurrentPosition. It makes one update when not playing;
 * otherwise it loops, scheduling LyricsFrameCallback on each pass until the coroutine scope is no
 * longer active.
 */
package com.lanlavan.music.ui.screens

import T.W_2
import T.c0_2
import T.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

private suspend fun CoroutineScope.syncLyricsPosition(
    isPlaying: Boolean,
    getCurrentPosition: () -> Long,
    currentPosMs: c0_2<Long>
) {
    // isPlaying is read once per call, so a change needs a new call.
    if (!isPlaying) {
        NowPlayingScreenKt.`LyricsPanel$lambda$116`(currentPosMs, getCurrentPosition())
    } else {
        // Refresh the position once per frame while the scope is alive.
        while (isActive) {
            d_2.K(coroutineContext).K(
                W_2(LyricsFrameCallback(getCurrentPosition, currentPosMs), 0)
            )
        }
    }
}
