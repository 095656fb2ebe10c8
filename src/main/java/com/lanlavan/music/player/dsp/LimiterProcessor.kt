/*
 * Limits a stereo frame stream so that output peaks stay near threshold. Each input frame is
 * stored in a ring of lookaheadSamples frames and comes out that many frames later, while the gain
 * applied to it follows the largest absolute sample currently in the ring. configure sets the ring
 * length (2 ms, kept within 16 to 512) and the smoothing coefficients, process runs once per
 * frame, and reset clears the ring and the gain.
 */
package com.lanlavan.music.player.dsp

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.log10
import kotlin.math.max

/**
 * Brickwall Limiter with lookahead to prevent clipping.
 * Optimized: peak tracking uses running max logic instead of O(N) scan per sample.
 */
class LimiterProcessor : AudioEffectProcessor {
    override var enabled: Boolean = true
    var threshold: Double = 0.89125 // -1.0 dB

    private var delayBufferL = DoubleArray(512)
    private var delayBufferR = DoubleArray(512)
    private var peakHistory = DoubleArray(512)
    private var writeIdx = 0
    private var currentGain = 1.0
    private var sampleRate = 44100
    private var channels = 2
    private var lookaheadSamples = 96
    var lastGainReductionDb = 0f
        private set

    // Optimized peak tracking
    private var maxPeakVal = 0.0
    private var maxPeakIdx = 0

    private var attackCoeff = 0.0
    private var releaseCoeff = 0.0

    private fun updateCoefficients() {
        // Time constants are 0.2 ms for attack and 40 ms for release; at 44100 Hz attack is
        // exp(-1/8.82), about 0.893, and release is about 0.99943.
        attackCoeff = exp(-1.0 / (sampleRate * 0.0002))
        releaseCoeff = exp(-1.0 / (sampleRate * 0.04))
    }

    override fun configure(sampleRate: Int, channels: Int) {
        this.sampleRate = sampleRate
        this.channels = channels
        // At 48000 Hz this gives 96 frames; the 512 cap equals the initial buffer size.
        lookaheadSamples = (sampleRate * 0.002).toInt().coerceIn(16, 512)
        if (delayBufferL.size < lookaheadSamples) {
            delayBufferL = DoubleArray(lookaheadSamples)
            delayBufferR = DoubleArray(lookaheadSamples)
            peakHistory = DoubleArray(lookaheadSamples)
        }
        updateCoefficients()
    }

    override fun process(frame: DoubleArray) {
        if (!enabled) { lastGainReductionDb = 0f; return }

        val inL = frame[0]
        val inR = frame[1]

        val delayOutL = delayBufferL[writeIdx]
        val delayOutR = delayBufferR[writeIdx]

        delayBufferL[writeIdx] = inL
        delayBufferR[writeIdx] = inR

        val currentPeak = max(abs(inL), abs(inR))
        peakHistory[writeIdx] = currentPeak

        // If the old max index is where we are writing, we must find the new max in history;
        // otherwise a higher current peak becomes the new max
        if (writeIdx == maxPeakIdx) {
            var newMax = 0.0
            var newIdx = 0
            for (i in 0 until lookaheadSamples) {
                // Ties use >=, so the newest equal peak is kept, and it stays in the window
                // longest.
                if (peakHistory[i] >= newMax) {
                    newMax = peakHistory[i]
                    newIdx = i
                }
            }
            maxPeakVal = newMax
            maxPeakIdx = newIdx
        } else if (currentPeak >= maxPeakVal) {
            maxPeakVal = currentPeak
            maxPeakIdx = writeIdx
        }

        // With threshold 0.89125 and a peak of 1.2, the target gain is about 0.743, roughly -2.6
        // dB.
        val target = if (maxPeakVal > threshold && maxPeakVal > 1e-6) threshold / maxPeakVal else 1.0

        // Gain falls with the fast attack coefficient and recovers with the slow release one.
        val coeff = if (target < currentGain) attackCoeff else releaseCoeff
        currentGain = coeff * currentGain + (1.0 - coeff) * target

        writeIdx = (writeIdx + 1) % lookaheadSamples

        lastGainReductionDb = if (currentGain < 0.999) (20.0 * log10(currentGain)).toFloat() else 0f

        frame[0] = delayOutL * currentGain
        frame[1] = delayOutR * currentGain
    }

    override fun reset() {
        delayBufferL.fill(0.0)
        delayBufferR.fill(0.0)
        peakHistory.fill(0.0)
        writeIdx = 0
        maxPeakVal = 0.0
        maxPeakIdx = 0
        currentGain = 1.0
        lastGainReductionDb = 0f
    }
}
