/*
 * Adds reverb to a stereo frame: each channel's input feeds four comb delay lines in parallel,
 * their averaged sum passes through three all-pass delay lines in series, and the result is mixed
 * back with the dry signal. configure must run before process, since it builds the lateinit delay
 * arrays.
 */
package com.lanlavan.music.player.dsp

/**
 * Schroeder Reverb — 4 parallel Comb filters + 3 serial All-pass filters per channel.
 */
class SchroederReverbProcessor : AudioEffectProcessor {
    override var enabled: Boolean = false
    var roomSize: Double = 0.5
    var damp: Double = 0.2
    var wet: Double = 0.2

    private lateinit var combL: Array<DelayLine>
    private lateinit var combR: Array<DelayLine>
    private lateinit var allPassL: Array<DelayLine>
    private lateinit var allPassR: Array<DelayLine>

    // Delay lengths and stereo offsets are given in samples at 44100 Hz and
    // scaled to the configured sample rate.
    override fun configure(sampleRate: Int, channels: Int) {
        val combLBase = intArrayOf(1116, 1188, 1277, 1356)
        val allPassLBase = intArrayOf(225, 341, 556)
        val stereoOffsetSamples = 37
        val apOffsetSamples = 19

        // Integer division truncates, so at 48000 Hz the 1116 base becomes 1214, and maxOf keeps
        // each length at least 1.
        combL = Array(4) { DelayLine(maxOf(combLBase[it] * sampleRate / 44100, 1)) }
        // Right-channel lines are longer by a fixed offset, so the two channels use different
        // delays.
        combR = Array(4) {
            DelayLine(maxOf((combLBase[it] + stereoOffsetSamples) * sampleRate / 44100, 1))
        }
        allPassL = Array(3) { DelayLine(maxOf(allPassLBase[it] * sampleRate / 44100, 1)) }
        allPassR = Array(3) {
            DelayLine(maxOf((allPassLBase[it] + apOffsetSamples) * sampleRate / 44100, 1))
        }
    }

    override fun process(frame: DoubleArray) {
        if (!enabled || wet == 0.0) return

        val inL = frame[0]
        val inR = frame[1]

        // A roomSize of 0.5 gives comb feedback of 0.4.
        val feedback = roomSize * 0.8
        val damping = damp * 0.5

        var cOutL = 0.0
        var cOutR = 0.0
        for (i in 0 until 4) {
            cOutL += combL[i].process(inL, feedback, damping)
            cOutR += combR[i].process(inR, feedback, damping)
        }

        var aOutL = cOutL * 0.25
        var aOutR = cOutR * 0.25
        for (i in 0 until 3) {
            aOutL = allPassL[i].processAllPass(aOutL, 0.5)
            aOutR = allPassR[i].processAllPass(aOutR, 0.5)
        }

        // wet 0.2 mixes 0.08 reverb with 0.92 dry, and even wet 1.0 keeps 0.6 dry.
        val wetScale = wet * 0.4
        val dryScale = 1.0 - wetScale
        frame[0] = inL * dryScale + aOutL * wetScale
        frame[1] = inR * dryScale + aOutR * wetScale
    }

    override fun reset() {
        if (!::combL.isInitialized) return
        combL.forEach { it.reset() }
        combR.forEach { it.reset() }
        allPassL.forEach { it.reset() }
        allPassR.forEach { it.reset() }
    }
}
