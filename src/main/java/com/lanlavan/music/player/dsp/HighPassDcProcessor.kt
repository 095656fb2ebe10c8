package com.lanlavan.music.player.dsp

/**
 * High-Pass DC Blocker — removes DC offset and content below the audible
 * range with a high-pass biquad at a low 15 Hz cutoff (Butterworth Q = 0.707).
 */
class HighPassDcProcessor : AudioEffectProcessor {
    override var enabled: Boolean = true

    /**
     * Separate filters per channel keep each channel's sample history apart.
     */
    private val filterL = BiquadFilter()
    private val filterR = BiquadFilter()
    private var sampleRate: Int = 44100

    override fun configure(sampleRate: Int, channels: Int) {
        this.sampleRate = sampleRate
        val q = 0.707 // Butterworth
        // 15 Hz sits below the lowest EQ band (32 Hz). This removes offset while leaving audible
        // bass intact.
        filterL.configure(BiquadType.HIGH_PASS, 15.0, q, 0.0, sampleRate)
        filterR.configure(BiquadType.HIGH_PASS, 15.0, q, 0.0, sampleRate)
    }

    override fun commitPending() {
        filterL.commitIfDirty()
        filterR.commitIfDirty()
    }

    override fun process(frame: DoubleArray) {
        if (!enabled) return
        frame[0] = filterL.process(frame[0])
        frame[1] = filterR.process(frame[1])
    }

    override fun reset() {
        filterL.reset()
        filterR.reset()
    }
}
