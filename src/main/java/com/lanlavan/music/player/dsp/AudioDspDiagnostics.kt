/*
 * Gathers per-buffer level statistics from the audio processing path and publishes them as
 * averaged linear and decibel readings. updateBufferMetrics takes each buffer's peaks, sums of
 * squares, gains and limiter reduction and adds them to private accumulators. Once at least 4410
 * samples have built up, it computes RMS, peak, crest factor and the limiter averages, writes the
 * @Volatile fields and clears the accumulators. reset drops a partial batch without touching
 * published values.
 */
package com.lanlavan.music.player.dsp

import kotlin.math.log10

class AudioDspDiagnostics {
    @Volatile var inputPeakLinear: Float = 0f
    @Volatile var inputRmsLinear: Float = 0f
    @Volatile var inputPeakDb: Float = -100f
    @Volatile var inputRmsDb: Float = -100f
    @Volatile var linearCrest: Float = 1f
    @Volatile var crestDb: Float = 0f
    
    @Volatile var requestedGainLinear: Float = 1f
    @Volatile var requestedGainDb: Float = 0f
    @Volatile var effectiveGainLinear: Float = 1f
    @Volatile var effectiveGainDb: Float = 0f
    
    @Volatile var postGainPeakLinear: Float = 0f
    @Volatile var postGainRmsLinear: Float = 0f
    @Volatile var postGainPeakDb: Float = -100f
    @Volatile var postGainRmsDb: Float = -100f
    
    @Volatile var limiterReductionDb: Float = 0f
    @Volatile var rollingLimiterReductionDb: Float = 0f
    
    @Volatile var finalOutputPeakLinear: Float = 0f
    @Volatile var finalOutputRmsLinear: Float = 0f
    @Volatile var finalOutputPeakDb: Float = -100f
    @Volatile var finalOutputRmsDb: Float = -100f
    
    private var sampleCount = 0
    private var sumInputSquare = 0.0
    private var maxInputPeak = 0.0
    private var sumPostGainSquare = 0.0
    private var maxPostGainPeak = 0.0
    private var sumOutputSquare = 0.0
    private var maxOutputPeak = 0.0
    private var sumLimiterReduction = 0.0
    
    private var lastLogTimeMs: Long = 0L

    /**
     * Published fields and rollingLimiterReductionDb are left as they are, so readers keep the
     * last batch's values.
     */
    fun reset() {
        sampleCount = 0
        sumInputSquare = 0.0
        maxInputPeak = 0.0
        sumPostGainSquare = 0.0
        maxPostGainPeak = 0.0
        sumOutputSquare = 0.0
        maxOutputPeak = 0.0
        sumLimiterReduction = 0.0
    }

    fun updateBufferMetrics(
        maxInPeak: Double,
        maxPostPeak: Double,
        maxOutPeak: Double,
        sumInSq: Double,
        sumPostSq: Double,
        sumOutSq: Double,
        numSamples: Int,
        reqGainLin: Float,
        effGainLin: Float,
        limiterRedDb: Float
    ) {
        if (maxInPeak > maxInputPeak) maxInputPeak = maxInPeak
        if (maxPostPeak > maxPostGainPeak) maxPostGainPeak = maxPostPeak
        if (maxOutPeak > maxOutputPeak) maxOutputPeak = maxOutPeak

        sumInputSquare += sumInSq
        sumPostGainSquare += sumPostSq
        sumOutputSquare += sumOutSq
        // Integer division: a 1024-sample buffer weights its reduction by 512 frames, and an odd
        // count drops its last sample from the weight.
        sumLimiterReduction += limiterRedDb * (numSamples / 2) // weight by stereo frames count

        sampleCount += numSamples

        // The threshold is checked only after whole buffers, so a batch can pass 4410. With
        // 1024-sample buffers it fires at the fifth buffer, 5120 samples, and the averages divide
        // by that count.
        if (sampleCount >= 4410) { // publish averaged metrics every 4410 samples
            // The 1e-12 floor keeps the square root at 1e-6 or more, so silence never yields a
            // zero RMS.
            val inRms = Math.sqrt((sumInputSquare / sampleCount).coerceAtLeast(1e-12)).toFloat()
            val postRms = Math.sqrt((sumPostGainSquare / sampleCount).coerceAtLeast(1e-12)).toFloat()
            val outRms = Math.sqrt((sumOutputSquare / sampleCount).coerceAtLeast(1e-12)).toFloat()
            val peakIn = maxInputPeak.toFloat()
            val peakPost = maxPostGainPeak.toFloat()
            val peakOut = maxOutputPeak.toFloat()
            
            // Crest factor is peak over RMS: a peak of 0.9 and an RMS of 0.3 give 3.0, about 9.5
            // dB.
            val linCrst = peakIn / inRms.coerceAtLeast(1e-6f)
            val crstDb = 20f * log10(linCrst.coerceAtLeast(1e-6f))
            // Dividing by frames (sampleCount / 2) matches the frame weighting used when summing,
            // giving a frame-weighted mean reduction in dB.
            val avgLimReductionDb = (sumLimiterReduction / (sampleCount / 2)).toFloat()

            inputPeakLinear = peakIn
            inputRmsLinear = inRms
            // Clamping at 1e-5 sets the dB floor at 20 * log10(1e-5) = -100 dB.
            inputPeakDb = 20f * log10(peakIn.coerceAtLeast(1e-5f))
            inputRmsDb = 20f * log10(inRms.coerceAtLeast(1e-5f))
            linearCrest = linCrst
            crestDb = crstDb
            
            // Gains come from the call that closed the batch, not from an average over it.
            requestedGainLinear = reqGainLin
            requestedGainDb = 20f * log10(reqGainLin.coerceAtLeast(1e-5f))
            effectiveGainLinear = effGainLin
            effectiveGainDb = 20f * log10(effGainLin.coerceAtLeast(1e-5f))
            
            postGainPeakLinear = peakPost
            postGainRmsLinear = postRms
            postGainPeakDb = 20f * log10(peakPost.coerceAtLeast(1e-5f))
            postGainRmsDb = 20f * log10(postRms.coerceAtLeast(1e-5f))
            
            // limiterReductionDb holds only the last buffer's value. The rolling value blends the
            // batch mean 30/70 with its own previous value and survives the accumulator clear, so
            // from 0 dB a 5 dB batch mean gives 1.5 dB.
            limiterReductionDb = limiterRedDb
            // Low-pass filter reduction dB
            rollingLimiterReductionDb = avgLimReductionDb * 0.3f + rollingLimiterReductionDb * 0.7f
            
            finalOutputPeakLinear = peakOut
            finalOutputRmsLinear = outRms
            finalOutputPeakDb = 20f * log10(peakOut.coerceAtLeast(1e-5f))
            finalOutputRmsDb = 20f * log10(outRms.coerceAtLeast(1e-5f))

            val nowMs = System.currentTimeMillis()
            if (nowMs - lastLogTimeMs >= 2000L) {
                if (reqGainLin > 1.001f) {
                    lastLogTimeMs = nowMs
                    // Formatted summary; the result is not used.
                    String.format(
                        "",
                        requestedGainDb, reqGainLin,
                        effectiveGainDb, effGainLin,
                        inputRmsDb,
                        postGainRmsDb,
                        finalOutputRmsDb,
                        rollingLimiterReductionDb,
                        crestDb
                    )
                }
            }

            // Reset for next batch
            sampleCount = 0
            sumInputSquare = 0.0
            maxInputPeak = 0.0
            sumPostGainSquare = 0.0
            maxPostGainPeak = 0.0
            sumOutputSquare = 0.0
            maxOutputPeak = 0.0
            sumLimiterReduction = 0.0
        }
    }
}
