package com.lanlavan.music.player.dsp

/**
 * Fixed-length circular delay used by the reverb, as a damped feedback comb or as an all-pass.
 */
class DelayLine(size: Int) {
    private val buffer = DoubleArray(size)
    private var index = 0
    private var filterStore = 0.0

    /**
     * Comb: returns the sample from size frames ago and feeds input plus the one-pole low-passed
     * output (damping 0 = no damping) back in, scaled by feedback.
     */
    fun process(input: Double, feedback: Double, damping: Double): Double {
        val output = buffer[index]
        filterStore = output * (1.0 - damping) + filterStore * damping
        buffer[index] = input + filterStore * feedback
        index = (index + 1) % buffer.size
        return output
    }

    /**
     * Schroeder all-pass: flat magnitude, smeared phase.
     */
    fun processAllPass(input: Double, gain: Double): Double {
        val delayed = buffer[index]
        val output = delayed - gain * input
        buffer[index] = input + gain * output
        index = (index + 1) % buffer.size
        return output
    }

    fun reset() {
        buffer.fill(0.0)
        index = 0
        filterStore = 0.0
    }
}
