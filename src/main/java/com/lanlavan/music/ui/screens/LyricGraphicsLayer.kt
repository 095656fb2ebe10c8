package com.lanlavan.music.ui.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class LyricGraphicsLayer(
    private val alphaState: State<Float>,
    private val scaleState: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = alphaState.value
        // scaleX and scaleY always get the same value; keep them in step when changing either one.
        graphicsLayer.scaleX = scaleState.value
        graphicsLayer.scaleY = scaleState.value
    }
}
