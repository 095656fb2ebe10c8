package com.lanlavan.music.player.dsp

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.pow

/**
 * Feed-forward peak compressor on the linked stereo level. threshold is linear amplitude; above
 * it the level rises by 1/ratio of the input's rise (5 ms attack, 100 ms release).
 */
class CompressorProcessor : AudioEffectProcessor {
    override var enabled: Boolean = false
    var threshold: Double = 0.5
    var ratio: Double = 2.0

    private var envelope = 0.0
    private var attackCoeff = exp(-1.0 / (44100 * 0.005))
    private var releaseCoeff = exp(-1.0 / (44100 * 0.1))

    override fun configure(sampleRate: Int, channels: Int) {
        attackCoeff = exp(-1.0 / (sampleRate * 0.005))
        releaseCoeff = exp(-1.0 / (sampleRate * 0.1))
    }

    override fun process(frame: DoubleArray) {
        if (!enabled) return
        val peak = max(abs(frame[0]), abs(frame[1]))
        val coeff = if (peak > envelope) attackCoeff else releaseCoeff
        envelope = coeff * envelope + (1.0 - coeff) * peak
        if (envelope <= threshold) return
        val gain = threshold * (envelope / threshold).pow(1.0 / ratio) / envelope
        frame[0] *= gain
        frame[1] *= gain
    }

    override fun reset() {
        envelope = 0.0
    }
}
