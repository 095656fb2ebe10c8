/*
 * Boosts or cuts the speech range of a stereo frame with two peaking filters per channel applied
 * in series, both derived from gainDb; a gainDb of 0 bypasses processing.
 */
package com.lanlavan.music.player.dsp

/**
 * Voice Dialogue Enhancement processor using EQ.
 */
class VoiceDialogueProcessor : AudioEffectProcessor {
    override var enabled: Boolean = false
    var gainDb: Double = 0.0

    /**
     * Each channel has its own filters, so their internal state stays separate.
     */
    private val filter1L = BiquadFilter()
    private val filter1R = BiquadFilter()
    private val filter2L = BiquadFilter()
    private val filter2R = BiquadFilter()

    private var sampleRate = 44100

    override fun configure(sampleRate: Int, channels: Int) {
        // The stored rate is reused by later updateFilters calls.
        this.sampleRate = sampleRate
        updateFilters()
    }

    override fun process(frame: DoubleArray) {
        if (!enabled || gainDb == 0.0) return

        // Apply the two peaking filters
        frame[0] = filter1L.process(frame[0])
        frame[1] = filter1R.process(frame[1])
        
        frame[0] = filter2L.process(frame[0])
        frame[1] = filter2R.process(frame[1])
    }

    override fun reset() {
        filter1L.reset()
        filter1R.reset()
        filter2L.reset()
        filter2R.reset()
    }

    // Reconfigures the peaking filters for the current [gainDb]; call after
    // [gainDb] changes. Pending coefficients are applied by [commitPending].
    fun updateFilters() {
        // The lower band gets 70% of gainDb, so gainDb 6 gives 4.2 dB at 1500 Hz and the full 6 dB
        // at 3000 Hz.
        filter1L.configure(BiquadType.PEAK, 1500.0, 1.0, gainDb * 0.7, sampleRate)
        filter1R.configure(BiquadType.PEAK, 1500.0, 1.0, gainDb * 0.7, sampleRate)
        
        filter2L.configure(BiquadType.PEAK, 3000.0, 1.2, gainDb * 1.0, sampleRate)
        filter2R.configure(BiquadType.PEAK, 3000.0, 1.2, gainDb * 1.0, sampleRate)
    }

    override fun commitPending() {
        filter1L.commitIfDirty(); filter1R.commitIfDirty()
        filter2L.commitIfDirty(); filter2R.commitIfDirty()
    }
}
