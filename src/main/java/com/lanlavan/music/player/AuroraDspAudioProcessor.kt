/*
 * Media3 audio processor that decodes 16-bit or float PCM into floats, runs them through an
 * AudioDspEngine, and encodes the result as 16-bit PCM. configure records the format and drops the
 * engine when the rate or channel count changes. queueInput then builds the engine lazily and
 * pushes every cached parameter into it before processing. Each setter stores its value in a field
 * and also forwards it to the current engine, so settings survive engine rebuilds. getOutput hands
 * out each result once, and isEnded waits for end of stream and for that output to be drained.
 */
package com.lanlavan.music.player

import androidx.media3.common.C
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.AudioProcessor.AudioFormat
import com.lanlavan.music.player.dsp.AudioDspDiagnostics
import com.lanlavan.music.player.dsp.AudioDspEngine
import com.lanlavan.music.player.dsp.PcmWaveformCapture
import java.nio.ByteBuffer
import java.nio.ByteOrder

class AuroraDspAudioProcessor : AudioProcessor {
    /**
     * Null until the first queueInput after a configure with a positive rate. It is released and
     * cleared on a format change or reset.
     */
    @Volatile
    private var engine: AudioDspEngine? = null

    @Volatile
    private var inputFormat = AudioFormat.NOT_SET

    @Volatile
    private var sampleRate = 0

    /**
     * Compared in configure to detect a new layout. Since sampleRate starts at 0, the first real
     * configure always counts as a change.
     */
    @Volatile
    private var channelCount = 2

    /**
     * Set by queueEndOfStream and cleared by flush. isEnded reads it.
     */
    private var inputEnded = false

    /**
     * Holds processed bytes until getOutput takes them. EMPTY_BUFFER means nothing is pending.
     */
    private var outputBuffer: ByteBuffer = AudioProcessor.EMPTY_BUFFER

    // Temp buffers for processor processing
    private var floatSamplesBuffer = FloatArray(8192)
    private var shortSamplesBuffer = ShortArray(8192)
    /**
     * Reused across queueInput calls and grown only when too small, so the buffer handed out by
     * getOutput is overwritten by the next call.
     */
    private var outBuffer = ByteBuffer
        .allocateDirect(1024 * 64)
        .order(
            ByteOrder.nativeOrder(),
        )

    // Parameter caching
    private val eqGains = FloatArray(10)

    /**
     * These cached values are what applyAllParameters copies into each new engine, so their
     * initial values are the settings every engine starts from.
     */
    private var eqEnabled = true // Default: EQ kích hoạt

    private var eqQ = 1.414f

    private var preamp = 0f

    private var bassBoost = 0f

    private var trebleBoost = 0f

    private var virtualizer = 0f

    private var reverb = 0f

    private var reverbRoomSize = 0.5f

    private var reverbDamp = 0.2f

    private var surround = 0f

    private var stereoWidth = 1.0f // Default: no change

    private var balance = 0f

    private var leftGain = 1.0f // Default: unity

    private var rightGain = 1.0f // Default: unity

    private var limiterThreshold = 0.95f // Default: Default to -0.5dB (0.95 linear)

    private var limiterEnabled = true // Default: Active

    private var compressorRatio = 2.0f

    private var compressorThreshold = 0.5f // Default (-6dB)

    private var compressorEnabled = false // Default: Inactive

    private var dialogueBoost = 0f

    private var dynamicBassEnabled = false

    private var spatialAudioEnabled = false

    private var binauralEnabled = false

    private var headphoneOptEnabled = false

    private var crossfeedEnabled = false

    private var crossfeedStrength = 0.3f

    private var loudnessEnabled = false

    private var loudnessGain = 0f

    /**
     * Linear multiplier computed by setBoostGain, 1 when the boost is off. This and the flag below
     * are what applyAllParameters copies.
     */
    @Volatile
    private var boostGainLinear = 1f

    @Volatile
    private var boostEnabledState = false

    /**
     * Only 16-bit and float PCM pass. The output keeps the rate and channel count but is always
     * 16-bit, so 48000 Hz stereo float becomes 48000 Hz stereo 16-bit.
     */
    override fun configure(inputAudioFormat: AudioFormat): AudioFormat {
        if (inputAudioFormat.encoding != C.ENCODING_PCM_16BIT &&
            inputAudioFormat.encoding != C.ENCODING_PCM_FLOAT
        ) {
            throw AudioProcessor.UnhandledAudioFormatException(inputAudioFormat)
        }
        if (inputAudioFormat.sampleRate != sampleRate ||
            inputAudioFormat.channelCount != channelCount
        ) {
            // The engine is built for one rate and channel count, so queueInput builds a new one.
            engine?.release()
            engine = null
        }
        // These fields are updated after the comparison above because it needs the previous
        // values.
        inputFormat = inputAudioFormat
        sampleRate = inputAudioFormat.sampleRate
        channelCount = inputAudioFormat.channelCount

        return AudioFormat(
            inputAudioFormat.sampleRate,
            inputAudioFormat.channelCount,
            C.ENCODING_PCM_16BIT,
        )
    }

    /**
     * Keeps the engine and its parameters. It clears only pending output and the end-of-stream
     * flag, and calls the engine's resetFilters.
     */
    override fun flush() {
        outputBuffer = AudioProcessor.EMPTY_BUFFER
        inputEnded = false
        engine?.resetFilters()
    }

    val diagnostics: AudioDspDiagnostics?
        get() = engine?.diagnostics
    /**
     * Without an engine, callers still get an array: 40 zeros here and 4 zeros for vuMeters, while
     * diagnostics and pcmCapture give null.
     */
    val spectrum: FloatArray
        get() = engine?.getSpectrum() ?: FloatArray(40)
    val vuMeters: FloatArray
        get() = engine?.getVuMeters() ?: FloatArray(4)
    val pcmCapture: PcmWaveformCapture?
        get() = engine?.pcmCapture

    /**
     * Swapping in EMPTY_BUFFER makes sure the same output is never returned twice.
     */
    override fun getOutput(): ByteBuffer {
        val out = outputBuffer
        outputBuffer = AudioProcessor.EMPTY_BUFFER
        return out
    }

    /**
     * True from the first accepted configure until reset.
     */
    override fun isActive(): Boolean = inputFormat != AudioFormat.NOT_SET

    /**
     * Needs both queueEndOfStream and a getOutput that has taken the last processed buffer.
     */
    override fun isEnded(): Boolean = inputEnded && outputBuffer === AudioProcessor.EMPTY_BUFFER

    override fun queueEndOfStream() {
        inputEnded = true
    }

    /**
     * Each call consumes the whole input buffer and replaces any pending output with the newly
     * processed block.
     */
    override fun queueInput(inputBuffer: ByteBuffer) {
        if (!inputBuffer.hasRemaining()) return

        var dspEngine = engine
        // The rate check blocks engine creation before configure. Parameters are applied at once
        // so the new engine starts with the cached settings. With no engine, samples are still
        // converted but not processed.
        if (dspEngine == null && sampleRate > 0) {
            dspEngine = AudioDspEngine(sampleRate, channelCount)
            engine = dspEngine
            applyAllParameters()
        }

        val startPosition = inputBuffer.position()
        val limit = inputBuffer.limit()
        val remaining = limit - startPosition

        // Counts samples across all channels, not frames. 4096 bytes of 16-bit input gives 2048
        // samples, 1024 stereo frames. Integer division drops a trailing partial sample.
        val numSamples =
            when (inputFormat.encoding) {
                C.ENCODING_PCM_16BIT -> remaining / 2
                C.ENCODING_PCM_FLOAT -> remaining / 4
                else -> 0
            }

        // Input shorter than one sample is consumed without changing the pending output.
        if (numSamples <= 0) {
            inputBuffer.position(limit)
            return
        }

        // Expand temp buffers if needed
        if (floatSamplesBuffer.size < numSamples) {
            // The 4096 slack means slightly larger later blocks need no new allocation. 10000
            // samples gives arrays of 14096.
            floatSamplesBuffer = FloatArray(numSamples + 4096)
            shortSamplesBuffer = ShortArray(numSamples + 4096)
        }

        // Decode input to FloatArray
        when (inputFormat.encoding) {
            C.ENCODING_PCM_16BIT -> {
                for (i in 0 until numSamples) {
                    // Little-endian assembly: the low byte is masked with 0xFF so it is not
                    // sign-extended, and the high byte keeps the sign.
                    val b1 = inputBuffer[startPosition + i * 2].toInt() and 0xFF
                    val b2 = inputBuffer[startPosition + i * 2 + 1].toInt()
                    // Bytes 0x00,0x80 give -32768, which maps to -1.0f. Bytes 0xFF,0x7F give
                    // 32767, which maps to about 0.99997f.
                    val s = ((b2 shl 8) or b1).toShort()
                    floatSamplesBuffer[i] = s / 32768.0f
                }
            }

            C.ENCODING_PCM_FLOAT -> {
                for (i in 0 until numSamples) {
                    // Absolute getFloat reads in inputBuffer's own byte order and does not move
                    // its position.
                    floatSamplesBuffer[i] = inputBuffer.getFloat(startPosition + i * 4)
                }
            }
        }

        // Run the DSP chain over the decoded samples
        dspEngine?.processBuffer(floatSamplesBuffer, 0, numSamples)

        // Encode float back to 16-bit PCM bytes
        val neededBytes = numSamples * 2
        // The 64 KiB slack avoids a new allocation for each slightly larger block. Otherwise clear
        // rewinds the existing buffer for reuse.
        if (outBuffer.capacity() < neededBytes) {
            outBuffer = ByteBuffer.allocateDirect(neededBytes + 65536).order(ByteOrder.nativeOrder())
        } else {
            outBuffer.clear()
        }

        for (i in 0 until numSamples) {
            // Clamping first keeps the scaled value in short range. toInt truncates toward zero,
            // so 0.5 gives 16383 and -1.0 gives -32767.
            val f = floatSamplesBuffer[i].coerceIn(-1.0f, 1.0f)
            outBuffer.putShort((f * 32767f).toInt().toShort())
        }
        // Sets the limit to the bytes written and the position to 0, so the reader sees exactly
        // numSamples * 2 bytes.
        outBuffer.flip()

        outputBuffer = outBuffer
        // Marks the whole input as consumed, including any dropped partial sample.
        inputBuffer.position(limit)
    }

    /**
     * Unlike flush, this forgets the format and releases the engine. With sampleRate at 0, no
     * engine is built until configure runs again. Cached parameters are kept and reapplied to the
     * next engine.
     */
    override fun reset() {
        flush()
        inputFormat = AudioFormat.NOT_SET
        sampleRate = 0
        engine?.release()
        engine = null
    }

    fun setEqualizerBand(
        band: Int,
        gainDb: Float,
    ) {
        // Indexes outside 0..9 are ignored. The engine gets the whole cached array, not just one
        // band.
        if (band in 0..9) {
            eqGains[band] = gainDb
            engine?.eqGains = eqGains
        }
    }

    fun setReverb(value: Float) {
        // Like the other setters, this caches first and then forwards. With no engine, the value
        // reaches the next one through applyAllParameters.
        reverb = value
        engine?.reverb = value
    }

    fun setReverbRoomSize(value: Float) {
        reverbRoomSize = value
        engine?.reverbRoomSize = value
    }

    fun setReverbDamp(value: Float) {
        reverbDamp = value
        engine?.reverbDamp = value
    }

    fun setSurround(value: Float) {
        surround = value
        engine?.surround = value
    }

    fun setBinaural(enabled: Boolean) {
        binauralEnabled = enabled
        engine?.binauralEnabled = enabled
    }

    fun setBassBoost(value: Float) {
        bassBoost = value
        engine?.bassBoost = value
    }

    fun setVirtualizer(value: Float) {
        virtualizer = value
        engine?.virtualizer = value
    }

    fun setStereoWidth(value: Float) {
        stereoWidth = value
        // On the engine side, this property is stereoWidthValue.
        engine?.stereoWidthValue = value
    }

    fun setBalance(value: Float) {
        balance = value
        engine?.balance = value
    }

    fun setGains(
        lGain: Float,
        rGain: Float,
    ) {
        // Both channel gains are cached and forwarded together.
        leftGain = lGain
        rightGain = rGain
        engine?.leftGain = lGain
        engine?.rightGain = rGain
    }

    fun setLimiter(
        threshold: Float,
        enabled: Boolean,
    ) {
        limiterThreshold = threshold
        limiterEnabled = enabled
        engine?.limiterThreshold = threshold
        engine?.limiterEnabled = enabled
    }

    fun setCompressor(
        ratio: Float,
        threshold: Float,
        enabled: Boolean,
    ) {
        // Ratio, threshold and flag always change together.
        compressorRatio = ratio
        compressorThreshold = threshold
        compressorEnabled = enabled
        engine?.compressorRatio = ratio
        engine?.compressorThreshold = threshold
        engine?.compressorEnabled = enabled
    }

    fun setSpatialAudio(enabled: Boolean) {
        spatialAudioEnabled = enabled
        engine?.spatialAudioEnabled = enabled
    }

    // ---- Advanced DSP Setters ----
    fun setDialogueBoost(value: Float) {
        dialogueBoost = value
        engine?.dialogueBoost = value
    }

    fun setDynamicBassEnabled(enabled: Boolean) {
        dynamicBassEnabled = enabled
        engine?.dynamicBassEnabled = enabled
    }

    fun setHeadphoneOpt(enabled: Boolean) {
        headphoneOptEnabled = enabled
        engine?.headphoneOptEnabled = enabled
    }

    /**
     * Calling setCrossfeed(true) without a strength sets it back to 0.3, the field's initial
     * value.
     */
    fun setCrossfeed(
        enabled: Boolean,
        strength: Float = 0.3f,
    ) {
        crossfeedEnabled = enabled
        crossfeedStrength = strength
        engine?.crossfeedEnabled = enabled
        engine?.crossfeedStrength = strength
    }

    /**
     * Calling setLoudness(true) without a gain sets the gain to 0.
     */
    fun setLoudness(
        enabled: Boolean,
        gain: Float = 0f,
    ) {
        loudnessEnabled = enabled
        loudnessGain = gain
        engine?.loudnessEnabled = enabled
        engine?.loudnessGain = gain
    }

    fun setBoostGain(
        gainMb: Int,
        enabled: Boolean,
    ) {
        // Convert millibels to a linear amplitude multiplier (mB / 100 = dB, dB / 20 = log10 of the gain).
        val linear = if (enabled && gainMb > 0) Math.pow(10.0, gainMb / 2000.0).toFloat() else 1.0f
        boostGainLinear = linear
        // A zero or negative gain counts as off even when enabled is true.
        boostEnabledState = enabled && gainMb > 0
        engine?.boostGain = boostGainLinear
        engine?.boostEnabled = boostEnabledState
    }

    fun setEqualizerEnabled(enabled: Boolean) {
        eqEnabled = enabled
        engine?.eqEnabled = enabled
    }

    fun setTrebleBoost(value: Float) {
        trebleBoost = value
        engine?.trebleBoost = value
    }

    fun setEqualizerQ(q: Float) {
        eqQ = q
        engine?.eqQ = q
    }

    fun setPreamp(db: Float) {
        preamp = db
        engine?.preamp = db
    }

    /**
     * Copies every cached parameter into the engine. It is called from queueInput right after an
     * engine is created and returns early when there is none.
     */
    private fun applyAllParameters() {
        val e = engine ?: return
        e.eqGains = eqGains
        e.eqEnabled = eqEnabled
        e.eqQ = eqQ
        e.preamp = preamp
        e.bassBoost = bassBoost
        e.trebleBoost = trebleBoost
        e.virtualizer = virtualizer
        e.reverb = reverb
        e.reverbRoomSize = reverbRoomSize
        e.reverbDamp = reverbDamp
        e.surround = surround
        e.stereoWidthValue = stereoWidth
        e.balance = balance
        e.leftGain = leftGain
        e.rightGain = rightGain
        e.limiterThreshold = limiterThreshold
        e.limiterEnabled = limiterEnabled
        e.compressorRatio = compressorRatio
        e.compressorThreshold = compressorThreshold
        e.compressorEnabled = compressorEnabled
        e.dialogueBoost = dialogueBoost
        e.dynamicBassEnabled = dynamicBassEnabled
        e.spatialAudioEnabled = spatialAudioEnabled
        e.binauralEnabled = binauralEnabled
        e.headphoneOptEnabled = headphoneOptEnabled
        e.crossfeedEnabled = crossfeedEnabled
        e.crossfeedStrength = crossfeedStrength
        e.loudnessEnabled = loudnessEnabled
        e.loudnessGain = loudnessGain
        e.boostGain = boostGainLinear
        e.boostEnabled = boostEnabledState
    }
}
