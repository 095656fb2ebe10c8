package com.lanlavan.music.ui.screens

import T.W0_2
import m0.D_2

internal class LyricGraphicsLayer(
    private val alphaState: W0_2<Float>,
    private val scaleState: W0_2<Float>
) : (D_2) -> Unit {
    override fun invoke(graphicsLayer: D_2) {
        graphicsLayer.b(NowPlayingScreenKt.`LyricsPanel$lambda$142$lambda$141$lambda$140$lambda$139$lambda$132`(alphaState))
        // h and i always receive the same scale value; keep them in step when changing either one.
        graphicsLayer.h(NowPlayingScreenKt.`LyricsPanel$lambda$142$lambda$141$lambda$140$lambda$139$lambda$133`(scaleState))
        graphicsLayer.i(NowPlayingScreenKt.`LyricsPanel$lambda$142$lambda$141$lambda$140$lambda$139$lambda$133`(scaleState))
    }
}
