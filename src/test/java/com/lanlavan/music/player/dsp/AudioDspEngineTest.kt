/*
 * Checks AudioDspEngine's stages by running interleaved stereo sines through processBuffer in
 * place and measuring the left channel once the filters have settled. Gain is read as the dB ratio
 * of settled RMS out to in, so a band raised by 9 shows as about +9 dB and an untouched band as
 * about 0 dB.
 */
package com.lanlavan.music.player.dsp

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin
import kotlin.math.sqrt

@RunWith(RobolectricTestRunner::class)
class AudioDspEngineTest {

    private val rate = 44100

    /**
     * it / 2 gives both samples of a frame the same phase, so left and right carry the same sine.
     */
    private fun stereoSine(freqHz: Double, amplitude: Double, frames: Int) = FloatArray(frames * 2) {
        (amplitude * sin(2.0 * PI * freqHz * (it / 2) / rate)).toFloat()
    }

    // RMS of the left channel over the second half, after the filters have settled
    private fun settledRms(samples: FloatArray): Double {
        val frames = samples.size / 2
        var sum = 0.0
        for (i in frames / 2 until frames) sum += samples[i * 2] * samples[i * 2].toDouble()
        // With 8192 frames, the sum covers frames 4096 to 8191 and is divided by 4096.
        return sqrt(sum / (frames - frames / 2))
    }

    /**
     * A 0.1 sine of 8192 frames is processed on a copy, so the untouched input serves as the
     * reference RMS.
     */
    private fun gainDb(engine: AudioDspEngine, freqHz: Double): Double {
        val input = stereoSine(freqHz, 0.1, 8192)
        val output = input.copyOf()
        engine.processBuffer(output, 0, output.size)
        return 20.0 * kotlin.math.log10(settledRms(output) / settledRms(input))
    }

    @Test
    fun raisedEqBandLiftsASineInThatBandOnly() {
        val engine = AudioDspEngine(rate, 2)
        engine.eqGains = FloatArray(10).also { it[5] = 9f } // 1 kHz band

        assertEquals(9.0, gainDb(engine, 1000.0), 0.5)
        // A fresh engine with the same gains measures 8000 Hz, so filter state from the 1 kHz run
        // does not carry over.
        assertEquals(0.0, gainDb(AudioDspEngine(rate, 2).apply { eqGains = engine.eqGains }, 8000.0), 1.0)
    }

    @Test
    fun balancedPresetOnA22kHzBufferGivesFiniteOutput() {
        val engine = AudioDspEngine(22050, 2)
        engine.eqGains = DspPresets.balanced.eqBands // its 16 kHz band lies above 11.025 kHz
        val samples = stereoSine(440.0, 0.5, 8192)
        engine.processBuffer(samples, 0, samples.size)

        assertTrue(samples.all { it.isFinite() })
        assertTrue(settledRms(samples) > 0.1)
    }

    @Test
    fun limiterCapsALoudInput() {
        val engine = AudioDspEngine(rate, 2)
        engine.preamp = 12f // a 0.5 sine becomes about 2.0 before the limiter
        val samples = stereoSine(440.0, 0.5, 8192)
        engine.processBuffer(samples, 0, samples.size)

        // Indices from half the buffer on cover the settled second half of both channels, where
        // the peak must lie between 0.8 and 0.9.
        val settledPeak = (samples.size / 2 until samples.size).maxOf { abs(samples[it]) }
        assertTrue("peak $settledPeak", settledPeak <= 0.9f)
        assertTrue("peak $settledPeak", settledPeak > 0.8f)
    }

    @Test
    fun masterBypassPassesSamplesUnchanged() {
        val engine = AudioDspEngine(rate, 2)
        // With every listed stage off, processBuffer must leave the samples exactly as they were,
        // hence the zero tolerance.
        listOf(
            engine.highPassDc, engine.equalizer, engine.bassTreble, engine.dialogue, engine.stereoWidth,
            engine.crossfeed, engine.surround3D, engine.reverbEffect, engine.compressor, engine.limiter,
        ).forEach { it.enabled = false }
        val input = stereoSine(440.0, 0.8, 4096)
        val samples = input.copyOf()
        engine.processBuffer(samples, 0, samples.size)

        assertArrayEquals(input, samples, 0f)
    }
}
