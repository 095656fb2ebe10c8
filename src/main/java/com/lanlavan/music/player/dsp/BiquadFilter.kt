/*
 * Implements one biquad section whose coefficients a control thread can restage while an audio
 * thread filters. configure computes normalized coefficients into the pending set under the object
 * lock and raises dirty. The audio side calls commitIfDirty once per buffer, then process per
 * sample with the z1 and z2 state. reset clears only that state, so the coefficients survive it.
 */
package com.lanlavan.music.player.dsp

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Second-order IIR filter (transposed direct form II) with the RBJ cookbook coefficients.
 * configure only stages new coefficients; commitIfDirty swaps them in between buffers, so a
 * buffer is never filtered with half-updated values. Until the first commit it passes input
 * through.
 */
class BiquadFilter {
    /**
     * Live coefficients, read only by process; b0 = 1 with the rest 0 gives y = x.
     */
    private var b0 = 1.0
    private var b1 = 0.0
    private var b2 = 0.0
    private var a1 = 0.0
    private var a2 = 0.0

    /**
     * Pending coefficients, written by configure and copied by commitIfDirty, both under the lock.
     */
    private var pb0 = 1.0
    private var pb1 = 0.0
    private var pb2 = 0.0
    private var pa1 = 0.0
    private var pa2 = 0.0
    @Volatile private var dirty = false

    /**
     * Filter memory carried across samples and buffers; only reset clears it.
     */
    private var z1 = 0.0
    private var z2 = 0.0

    fun configure(type: BiquadType, freqHz: Double, q: Double, gainDb: Double, sampleRate: Int) {
        // Kept below the Nyquist frequency: above it alpha turns negative and the filter unstable
        val w0 = 2.0 * PI * minOf(freqHz, sampleRate * 0.45) / sampleRate
        val cosW = cos(w0)
        val alpha = sin(w0) / (2.0 * q)
        // Taken from gainDb over 40, this is the square root of the linear gain: +6 dB gives a of
        // about 1.41.
        val a = 10.0.pow(gainDb / 40.0)
        val nb0: Double; val nb1: Double; val nb2: Double
        val na0: Double; val na1: Double; val na2: Double
        when (type) {
            BiquadType.PEAK -> {
                nb0 = 1.0 + alpha * a; nb1 = -2.0 * cosW; nb2 = 1.0 - alpha * a
                na0 = 1.0 + alpha / a; na1 = -2.0 * cosW; na2 = 1.0 - alpha / a
            }
            BiquadType.HIGH_PASS -> {
                nb0 = (1.0 + cosW) / 2.0; nb1 = -(1.0 + cosW); nb2 = (1.0 + cosW) / 2.0
                na0 = 1.0 + alpha; na1 = -2.0 * cosW; na2 = 1.0 - alpha
            }
            BiquadType.LOW_SHELF -> {
                // Both shelves share s = 2·sqrt(a)·alpha; at 0 dB a = 1, the (a - 1) terms vanish
                // and each numerator term equals its denominator term, so the shelf is flat.
                val s = 2.0 * sqrt(a) * alpha
                nb0 = a * ((a + 1) - (a - 1) * cosW + s)
                nb1 = 2.0 * a * ((a - 1) - (a + 1) * cosW)
                nb2 = a * ((a + 1) - (a - 1) * cosW - s)
                na0 = (a + 1) + (a - 1) * cosW + s
                na1 = -2.0 * ((a - 1) + (a + 1) * cosW)
                na2 = (a + 1) + (a - 1) * cosW - s
            }
            BiquadType.HIGH_SHELF -> {
                val s = 2.0 * sqrt(a) * alpha
                nb0 = a * ((a + 1) + (a - 1) * cosW + s)
                nb1 = -2.0 * a * ((a - 1) + (a + 1) * cosW)
                nb2 = a * ((a + 1) + (a - 1) * cosW - s)
                na0 = (a + 1) - (a - 1) * cosW + s
                na1 = 2.0 * ((a - 1) - (a + 1) * cosW)
                na2 = (a + 1) - (a - 1) * cosW - s
            }
        }
        // Dividing everything by na0 leaves process with no a0 term.
        synchronized(this) {
            pb0 = nb0 / na0; pb1 = nb1 / na0; pb2 = nb2 / na0
            pa1 = na1 / na0; pa2 = na2 / na0
            dirty = true
        }
    }

    fun commitIfDirty() {
        // The unlocked volatile check keeps the usual no-change path free of locking.
        if (!dirty) return
        synchronized(this) {
            b0 = pb0; b1 = pb1; b2 = pb2
            a1 = pa1; a2 = pa2
            dirty = false
        }
    }

    fun process(x: Double): Double {
        val y = b0 * x + z1
        z1 = b1 * x - a1 * y + z2
        z2 = b2 * x - a2 * y
        return y
    }

    fun reset() {
        z1 = 0.0
        z2 = 0.0
    }
}
