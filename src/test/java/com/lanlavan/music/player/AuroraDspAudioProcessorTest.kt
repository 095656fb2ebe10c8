/*
 * Feeds the DSP processor 0.1 s of a 1 kHz stereo sine in 32-bit float. It checks that the sine
 * comes out as 16-bit PCM at the same level. It also checks that the spectrum, VU meters, PCM
 * capture and diagnostics all register the signal.
 */
package com.lanlavan.music.player

import androidx.media3.common.C
import androidx.media3.common.audio.AudioProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class AuroraDspAudioProcessorTest {

    @Test
    fun floatInputComesOutAs16BitPcmAndFillsTheMeters() {
        val processor = AuroraDspAudioProcessor()
        // configure reports a 16-bit output format for float input, and flush then makes that
        // format take effect before any input is queued.
        val out = processor.configure(AudioProcessor.AudioFormat(48000, 2, C.ENCODING_PCM_FLOAT))
        assertEquals(C.ENCODING_PCM_16BIT, out.encoding)
        processor.flush()

        // 4800 frames at 48000 Hz is 0.1 s, and 2 channels of 4-byte floats make 38400 bytes of
        // input.
        val frames = 4800
        val input = ByteBuffer.allocateDirect(frames * 2 * 4).order(ByteOrder.nativeOrder())
        for (i in 0 until frames) {
            val s = (0.5 * sin(2.0 * PI * 1000.0 * i / 48000)).toFloat()
            input.putFloat(s).putFloat(s)
        }
        input.flip()
        processor.queueInput(input)
        val output = processor.getOutput()

        // The output is 4800 frames × 2 channels × 2 bytes = 19200 bytes, one short for each input
        // float.
        assertEquals(frames * 2 * 2, output.remaining())
        val shorts = ShortArray(frames * 2).also { output.asShortBuffer().get(it) }
        // Dropping the first 4800 shorts, or 2400 frames, skips the start while processing
        // settles.
        val peak = shorts.drop(frames).maxOf { kotlin.math.abs(it.toInt()) }
        // The 0.5 sine passes at about half scale
        assertEquals(16384.0, peak.toDouble(), 600.0)
        assertTrue(processor.spectrum.any { it > 0.5f })
        assertTrue(processor.vuMeters[0] > 0f)
        assertTrue(processor.pcmCapture!!.readDownsampled(64).any { it > 0.1f })
        assertTrue(processor.diagnostics!!.finalOutputPeakLinear > 0.4f)
    }
}
