package com.lanlavan.music.player.dsp

import kotlin.math.PI
import kotlin.math.exp

/**
 * Headphone crossfeed: each channel gets a low-passed (700 Hz) copy of the other, scaled by
 * strength, and the sum is normalized so a centered signal keeps its level.
 */
class CrossfeedProcessor : AudioEffectProcessor {
    override var enabled: Boolean = false
    var strength: Double = 0.3

    private var lowPassCoeff = exp(-2.0 * PI * 700.0 / 44100)
    private var lowL = 0.0
    private var lowR = 0.0

    override fun configure(sampleRate: Int, channels: Int) {
        lowPassCoeff = exp(-2.0 * PI * 700.0 / sampleRate)
    }

    override fun process(frame: DoubleArray) {
        if (!enabled || strength == 0.0) return
        val inL = frame[0]
        val inR = frame[1]
        lowL = (1.0 - lowPassCoeff) * inL + lowPassCoeff * lowL
        lowR = (1.0 - lowPassCoeff) * inR + lowPassCoeff * lowR
        val norm = 1.0 / (1.0 + strength)
        frame[0] = (inL + strength * lowR) * norm
        frame[1] = (inR + strength * lowL) * norm
    }

    override fun reset() {
        lowL = 0.0
        lowR = 0.0
    }
}
