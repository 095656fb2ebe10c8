/*
 * Frame callback that ignores frameTimeNanos and passes getCurrentPosition() with currentPosMs to
 * LyricsPanel$lambda$116.
 */
package com.lanlavan.music.ui.screens

import T.c0_2

internal class LyricsFrameCallback(
    private val getCurrentPosition: () -> Long,
    private val currentPosMs: c0_2<Long>
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        NowPlayingScreenKt.`LyricsPanel$lambda$116`(currentPosMs, getCurrentPosition())
    }
}
