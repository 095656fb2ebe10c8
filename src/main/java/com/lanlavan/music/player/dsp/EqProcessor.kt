package com.lanlavan.music.player.dsp

/**
 * 10-Band Equalizer — stereo peaking biquad EQ at standard octave-band centers.
 * Bands with a gain of 0 are skipped during processing.
 */
class EqProcessor : AudioEffectProcessor {
    override var enabled: Boolean = true

    /**
     * Each channel has its own chain because every biquad keeps its own sample history. Sharing
     * one chain would mix left and right state.
     */
    private val filtersL = Array(10) { BiquadFilter() }
    private val filtersR = Array(10) { BiquadFilter() }
    /**
     * Changing q has no effect until updateFilters() runs. The same holds for writes to gains.
     */
    var q: Double = 1.41 // ~sqrt(2)
    private var sampleRate: Int = 44100

    // 10-band frequencies in Hz — standard octave-band centers
    val frequencies = doubleArrayOf(32.0, 64.0, 125.0, 250.0, 500.0, 1000.0, 2000.0, 4000.0, 8000.0, 16000.0)

    // Current band gains
    val gains = DoubleArray(10)

    override fun configure(sampleRate: Int, channels: Int) {
        this.sampleRate = sampleRate
        updateFilters()
    }

    override fun commitPending() {
        for (i in 0 until 10) {
            filtersL[i].commitIfDirty()
            filtersR[i].commitIfDirty()
        }
    }

    override fun process(frame: DoubleArray) {
        if (!enabled) return
        for (i in 0 until 10) {
            // A peaking band at 0 dB leaves the signal unchanged, so it is skipped to save work.
            if (gains[i] == 0.0) continue
            // frame must hold at least two samples. Index 0 passes through the left bands and
            // index 1 through the right, in series from 32 Hz upward.
            frame[0] = filtersL[i].process(frame[0])
            frame[1] = filtersR[i].process(frame[1])
        }
    }

    override fun reset() {
        for (i in 0 until 10) {
            filtersL[i].reset()
            filtersR[i].reset()
        }
    }

    fun updateFilters() {
        for (i in 0 until 10) {
            filtersL[i].configure(BiquadType.PEAK, frequencies[i], q, gains[i], sampleRate)
            filtersR[i].configure(BiquadType.PEAK, frequencies[i], q, gains[i], sampleRate)
        }
    }
}
