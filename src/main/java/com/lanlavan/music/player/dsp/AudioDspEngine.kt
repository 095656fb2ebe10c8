/*
 * Applies a fixed chain of ten effect processors in place to interleaved float PCM, one two-sample
 * frame at a time, after scaling the input by the preamp and an adaptive clean gain. Each
 * processBuffer call commits pending processor parameters, meters the raw input to update the
 * clean gain, runs every frame through the chain, applies left and right gains and writes the
 * result back. Along the way it feeds a mono mix into a 512-sample ring that is transformed every
 * 256 frames into 128 smoothed spectrum slots. It then reports metrics, copies the output to the
 * waveform capture and updates the VU meters, which also drive dynamic bass filter rebuilds.
 * Property setters forward settings to processor fields, and only the volume fields are @Volatile.
 */
package com.lanlavan.music.player.dsp

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * sampleRate and channels go to every processor's configure; channels is also the stride between
 * frames, and a mono stream feeds its single sample to both frame slots.
 */
class AudioDspEngine(private val sampleRate: Int, private val channels: Int) {
    /**
     * Per-buffer moving average of the reactive gain target; it starts at 1.0 and only averages
     * values of at least 1.0, so it never falls below 1.0.
     */
    private var smoothedMaxCleanGain = 1.0
    /**
     * Scratch frame reused for every sample pair: index 0 is left, 1 is right, and each processor
     * rewrites it in place.
     */
    private val frame = DoubleArray(2)

    // Diagnostics & metrics
    val diagnostics = AudioDspDiagnostics()
    val pcmCapture = PcmWaveformCapture(4096)

    // --- DSP Processors Suite (10 nodes wired in a linear sequence) ---
    val highPassDc = HighPassDcProcessor()
    val equalizer = EqProcessor()
    val bassTreble = BassTrebleProcessor()
    val dialogue = VoiceDialogueProcessor()
    val stereoWidth = StereoWidthProcessor()
    val crossfeed = CrossfeedProcessor()
    val surround3D = Surround3DProcessor()
    val reverbEffect = SchroederReverbProcessor()
    val compressor = CompressorProcessor()
    val limiter = LimiterProcessor()

    // Linear master chain suite
    private val processors = arrayOf<AudioEffectProcessor>(
        highPassDc,
        equalizer,
        bassTreble,
        dialogue,
        stereoWidth,
        crossfeed,
        surround3D,
        reverbEffect,
        compressor,
        limiter
    )

    // --- External Core Compatibility Parameters & Volumes ---
    @Volatile var preamp: Float = 0.0f // In Decibels (dB)
    /**
     * Read once at the start of each buffer and applied after the limiter.
     */
    @Volatile var leftGain = 1.0f
    @Volatile var rightGain = 1.0f
    /**
     * Only takes effect when boostEnabled is true and the value exceeds 1.001; otherwise the
     * resolved boost is 1.0.
     */
    @Volatile var boostGain = 1.0f
    @Volatile var boostEnabled = false

    // Loudness Compensation state
    var loudnessEnabled: Boolean = false
    var loudnessGain: Float = 0.0f

    // Binaural State
    var binauralEnabled: Boolean = false

    // Dynamic Bass (OmegaBass) State Caching
    private var lastDynamicBassUpdateMs: Long = 0
    /**
     * smoothedDynamicBassGain follows the signal every VU update; committedDynamicBassGain is the
     * value last pushed into bassTreble, and the two are compared to rate-limit filter rebuilds.
     */
    private var smoothedDynamicBassGain: Double = 0.0
    private var committedDynamicBassGain: Double = 0.0

    /**
     * Frames since the last FFT, kept across buffers so the FFT cadence does not depend on buffer
     * size.
     */
    private var fftProcessCounter = 0

    // Headphone Optimization Toggle
    var headphoneOptEnabled: Boolean = false

    // VU Meters metrics state
    private var vuLeftPeak = 0f
    private var vuRightPeak = 0f
    private var vuLeftRms = 0f
    private var vuRightRms = 0f

    // Real-time Fast Fourier Transform state
    private val fftSize = 512 // Power of 2 for radix-2 Cooley-Tukey algorithm
    /**
     * Ring buffer of mono output samples; pcmWindowIdx is the next write slot and therefore always
     * points at the oldest sample.
     */
    private val pcmWindow = DoubleArray(fftSize)
    private var pcmWindowIdx = 0
    private val fftReal = DoubleArray(fftSize)
    private val fftImag = DoubleArray(fftSize)
    /**
     * Each of the 128 slots is fed by two adjacent FFT bins.
     */
    private val spectrumHistory = FloatArray(128)

    init {
        configureAll()
    }

    private fun configureAll() {
        processors.forEach {
            it.configure(sampleRate, channels)
        }
        // Commit all parameters immediately upon startup
        processors.forEach { it.commitPending() }
        
        // Limiter is enabled by default
        limiter.enabled = true
        // 0.89125 is about -1 dB as a linear amplitude; the same value sets the reactive gain
        // target in processBuffer.
        limiter.threshold = 0.89125
    }

    // --- Cooley-Tukey Radix-2 In-Place FFT ---
    object Radix2Fft {
        /**
         * Computes the Discrete Fourier Transform in real/imaginary complex pair arrays.
         * Both real and imag arrays must be of length 2^n.
         */
        fun run(real: DoubleArray, imag: DoubleArray) {
            val n = real.size
            // A length that is not a power of two leaves both arrays untouched; length 1 passes
            // but needs no work.
            if (n <= 0 || (n and (n - 1)) != 0) return // Must be power of 2

            // Bit-reversal permutation
            var j = 0
            // j tracks the bit-reversed value of i through a carry that propagates from the top
            // bit; swapping only when i < j moves each pair once, e.g. for n = 8 it swaps 1↔4 and
            // 3↔6.
            for (i in 0 until n) {
                if (i < j) {
                    val tempReal = real[i]
                    real[i] = real[j]
                    real[j] = tempReal
                    val tempImag = imag[i]
                    imag[i] = imag[j]
                    imag[j] = tempImag
                }
                var m = n shr 1
                while (m >= 1 && j >= m) {
                    j -= m
                    m = m shr 1
                }
                j += m
            }

            // Cooley-Tukey butterfly loops
            var step = 2
            // Each stage doubles the block size (2, 4, ..., n), merging pairs of half-size
            // transforms.
            while (step <= n) {
                val halfStep = step shr 1

                // Block starts run 0, step, 2*step, ...; with n a power of two and step at most n
                // this range is never empty.
                val progress = (0 until n).step(step)
                var indEven = progress.first
                val indEnd = progress.last
                val indInc = progress.step

                // Standard progression range execution
                if ((indInc > 0 && indEven <= indEnd) || (indInc < 0 && indEnd <= indEven)) {
                    while (true) {
                        // Inner loop for rotation multipliers
                        for (k in 0 until halfStep) {
                            // The twiddle factor e^(-2πik/step) is recomputed with cos and sin for
                            // every butterfly rather than taken from a table.
                            val angle = -2.0 * PI * k / step
                            val uRe = cos(angle)
                            val uIm = sin(angle)

                            val evenIdx = indEven + k
                            val oddIdx = evenIdx + halfStep

                            // t is the odd element multiplied by the twiddle factor as complex
                            // numbers.
                            val tRe = real[oddIdx] * uRe - imag[oddIdx] * uIm
                            val tIm = real[oddIdx] * uIm + imag[oddIdx] * uRe

                            // The odd slot must be written from the even value before the even
                            // slot is updated. The result is not normalized, so bin magnitudes
                            // grow with n.
                            real[oddIdx] = real[evenIdx] - tRe
                            imag[oddIdx] = imag[evenIdx] - tIm

                            real[evenIdx] += tRe
                            imag[evenIdx] += tIm
                        }
                        if (indEven == indEnd) break
                        indEven += indInc
                    }
                }
                step = step shl 1
            }
        }
    }

    /**
     * Runs the processor chain in-place over interleaved samples.
     */
    fun processBuffer(input: FloatArray, offset: Int, numSamples: Int) {
        // numSamples counts floats, not frames. Any remainder after dividing by channels is
        // ignored, and with more than two channels only the first two of each frame are processed.
        if (numSamples <= 0 || channels <= 0) return

        // Commit pending parameter changes before processing starts
        processors.forEach { it.commitPending() }

        val framesCount = numSamples / channels
        
        // Preamp scale multiplier conversions
        val preampLinear = if (preamp == 0.0f) 1.0 else 10.0.pow(preamp.toDouble() / 20.0)
        val lGain = leftGain.toDouble()
        val rGain = rightGain.toDouble()

        // Input metering pass
        var inPeak = 0.0
        var inSumSq = 0.0
        // Raw input metering; for mono the left value is counted twice in the sum of squares.
        for (i in 0 until framesCount) {
            val idxL = offset + i * channels
            val rawLeft = abs(input[idxL].toDouble())
            val rawRight = if (channels > 1) abs(input[idxL + 1].toDouble()) else rawLeft
            val maxIn = max(rawLeft, rawRight)
            if (maxIn > inPeak) inPeak = maxIn
            inSumSq += rawLeft * rawLeft + rawRight * rawRight
        }

        // --- Adaptive clean gain computation ---
        val avgPower = inSumSq / framesCount
        // avgPower sums both channels' mean squares, so a stereo full-scale sine gives RMS 1 and
        // crest factor 1. Both floors equal 1e-6 after sqrt, and silence yields a crest factor of
        // 0.
        val crestFactor = inPeak / max(sqrt(avgPower.coerceAtLeast(1e-12)), 1e-6)

        // Target limiter threshold linear boundary
        var reactiveGainTarget = 0.89125 / max(inPeak, 0.0001)

        // --- Crest-factor headroom bonus (adds up to 1.5x on top of the base target) ---
        val softCompressGain = 1.0 + (crestFactor * 0.15).coerceIn(0.0, 1.5)
        reactiveGainTarget *= softCompressGain

        // --- Slow smoothing of the clean gain ceiling ---
        val releaseSmoothing = 0.02
        // With 2% weight per buffer, the ceiling moves slowly toward the target, taking roughly 50
        // buffers for most of a change.
        smoothedMaxCleanGain = releaseSmoothing * reactiveGainTarget.coerceAtLeast(1.0) + 0.98 * smoothedMaxCleanGain

        // Per-frame processing statistics
        var finalOutputPeak = 0.0
        var sumOutL = 0.0
        var sumOutR = 0.0
        var sumOutTotal = 0.0

        var inputPeakAtLimiter = 0.0
        var scaledInputPeak = 0.0

        val boostValResolved = if (boostEnabled && boostGain > 1.001f) boostGain.toDouble() else 1.0

        // Both operands are at least 1.0, so without boost this is exactly 1.0; e.g. with a boost
        // of 4 and a smoothed ceiling of 2.3, the input gets 2.3.
        val topBoundCleanGain = minOf(boostValResolved, smoothedMaxCleanGain)
        
        // Combined preamp and clean-gain input multiplier
        val masterInputScale = preampLinear * topBoundCleanGain

        for (i in 0 until framesCount) {
            val idxL = offset + i * channels
            val rawLeft = input[idxL].toDouble()
            // For mono the left sample fills both frame slots, and only frame[0] is written back.
            val rawRight = if (channels > 1) input[idxL + 1].toDouble() else rawLeft

            val inLeft = rawLeft * masterInputScale
            val inRight = rawRight * masterInputScale
            frame[0] = inLeft
            frame[1] = inRight

            // Execute linear audio pipeline sequence in-line per frame
            for (proc in processors) {
                proc.process(frame)
            }

            // Apply channel gains
            frame[0] *= lGain
            frame[1] *= rGain

            input[idxL] = frame[0].toFloat()
            if (channels > 1) {
                input[idxL + 1] = frame[1].toFloat()
            }

            // Update global peak and statistics analyzers
            val absLeftIn = abs(rawLeft)
            val absRightIn = abs(rawRight)
            val maxPreIn = max(absLeftIn, absRightIn)

            val absLeftPreOut = abs(inLeft)
            val absRightPreOut = abs(inRight)
            val maxPreOut = max(absLeftPreOut, absRightPreOut)

            val absLeftOut = abs(frame[0])
            val absRightOut = abs(frame[1])
            val maxOut = max(absLeftOut, absRightOut)

            if (maxPreIn > inputPeakAtLimiter) inputPeakAtLimiter = maxPreIn
            if (maxPreOut > scaledInputPeak) scaledInputPeak = maxPreOut
            if (maxOut > finalOutputPeak) finalOutputPeak = maxOut
            // sumOutL sums raw input energy, sumOutR scaled input energy and sumOutTotal final
            // output energy, each over both channels.
            sumOutL += rawLeft * rawLeft + rawRight * rawRight
            sumOutR += inLeft * inLeft + inRight * inRight
            sumOutTotal += frame[0] * frame[0] + frame[1] * frame[1]

            // Push to real-time FFT window storage buffer
            val curLeft = frame[0]
            val curRight = frame[1]
            // The spectrum sees the processed output after channel gains, mixed to mono.
            val componentMix = 0.5 * (curLeft + curRight)
            pcmWindow[pcmWindowIdx] = componentMix
            pcmWindowIdx = (pcmWindowIdx + 1) % fftSize
            fftProcessCounter++

            // Run the spectrum FFT every 256 frames
            if (fftProcessCounter >= 256) {
                fftProcessCounter = 0
                
                // Populate FFT real arrays (mapping cyclically from the updated index to ensure chronological signal alignment)
                for (k in 0 until fftSize) {
                    // Starting at pcmWindowIdx puts the oldest sample at index 0 and the newest at
                    // 511; no window function is applied.
                    val cycleIdx = (pcmWindowIdx + k) % fftSize
                    fftReal[k] = pcmWindow[cycleIdx]
                    fftImag[k] = 0.0
                }

                // Perform Radix-2 Fast Fourier Transform in-place
                Radix2Fft.run(fftReal, fftImag)

                // Convert bin magnitudes to normalized dB levels for the spectrum display
                val halfFft = fftSize / 2
                // Only bins 0..255 are used, since the upper half of a real signal's spectrum
                // mirrors the lower.
                for (k in 0 until halfFft) {
                    val reVal = fftReal[k]
                    val imVal = fftImag[k]
                    val mag = sqrt(reVal * reVal + imVal * imVal)
                    
                    // The 1e-5 floor limits the level to -100 dB. Normalization maps -50 dB to 0
                    // and 0 dB to 1, e.g. a magnitude of 0.1 gives -20 dB and 0.6.
                    val dbLevel = 20.0 * log10(mag.coerceAtLeast(1e-5))
                    val normalized = ((dbLevel + 50.0) / 50.0).coerceIn(0.0, 1.0).toFloat()
                    
                    // Map the bin onto one of the 128 smoothed spectrum history slots
                    val targetIdx = (k * 128 / halfFft).coerceIn(0, 127)
                    // Each update keeps 65% of the old slot value and adds 35% of the new one.
                    spectrumHistory[targetIdx] = spectrumHistory[targetIdx] * 0.65f + normalized * 0.35f
                }
            }
        }

        // Report buffer metrics
        diagnostics.updateBufferMetrics(
            inputPeakAtLimiter,
            scaledInputPeak,
            finalOutputPeak,
            sumOutL,
            sumOutR,
            sumOutTotal,
            framesCount * 2,
            boostValResolved.toFloat(),
            topBoundCleanGain.toFloat(),
            limiter.lastGainReductionDb
        )

        // Capture processed PCM for waveform display
        pcmCapture.write(input, offset, numSamples)

        // Step final: Update VU Meters tracking metrics
        updateVuMeters(input, offset, numSamples)
    }

    /**
     * Runs on the already-processed buffer, so the meters and dynamic bass see output levels.
     */
    private fun updateVuMeters(buffer: FloatArray, offset: Int, length: Int) {
        val numFrames = length / channels
        var lSumSq = 0.0
        var rSumSq = 0.0
        var lMaxPeak = 0f
        var rMaxPeak = 0f

        for (i in 0 until numFrames) {
            val idxL = offset + i * channels
            // Guards the idxL + 1 read; a frame whose left sample is the array's last element is
            // skipped, but it still counts in numFrames.
            if (idxL < buffer.size - 1) {
                val lVal = buffer[idxL].toDouble()
                val rVal = if (channels > 1) buffer[idxL + 1].toDouble() else lVal
                
                lSumSq += lVal * lVal
                rSumSq += rVal * rVal
                
                lMaxPeak = max(lMaxPeak, abs(buffer[idxL]))
                rMaxPeak = max(rMaxPeak, abs(if (channels > 1) buffer[idxL + 1] else buffer[idxL]))
            }
        }

        // Zero frames yields RMS 0 instead of dividing by zero.
        val newLRms = if (numFrames > 0) sqrt(lSumSq / numFrames).toFloat() else 0f
        val newRRms = if (numFrames > 0) sqrt(rSumSq / numFrames).toFloat() else 0f

        // Smooth RMS levels and decay peaks
        vuLeftRms = vuLeftRms * 0.7f + newLRms.coerceIn(0f, 1f) * 0.3f
        vuRightRms = vuRightRms * 0.7f + newRRms.coerceIn(0f, 1f) * 0.3f
        
        // Peaks hold and decay by 4% per buffer, e.g. 1.0 falls to 0.96 and then 0.9216 under
        // silence.
        vuLeftPeak = max(vuLeftPeak * 0.96f, lMaxPeak.coerceIn(0f, 1f))
        vuRightPeak = max(vuRightPeak * 0.96f, rMaxPeak.coerceIn(0f, 1f))

        // --- Signal-aware Dynamic Bass Gain Update ---
        if (bassTreble.omegaBassEnabled) {
            val loudPeak = max(lMaxPeak.toDouble(), rMaxPeak.toDouble())
            val targetHeadroom = 1.0 - loudPeak
            // Less output peak means more bass: a peak of 0.75 gives headroom 0.25 and a target of
            // 2.0.
            val targetBassGain = targetHeadroom.coerceIn(0.0, 1.0) * 8.0 // Headroom scaled to a 0..8 bass gain
            
            // Smooth the active bass boost level with an exponential moving average
            smoothedDynamicBassGain = 0.95 * smoothedDynamicBassGain + 0.05 * targetBassGain
            
            // Rebuild filters only on a noticeable change, at most every 100 ms
            val nowMs = System.currentTimeMillis()
            // The 0.001 offsets avoid log10(0) while both gains start at 0. For example, committed
            // 2.0 against smoothed 2.1 gives about 0.42 dB, which passes the 0.3 dB gate.
            val gainDiffDb = abs(20.0 * log10((smoothedDynamicBassGain + 0.001) / (committedDynamicBassGain + 0.001)))
            
            // Both the size and the time gates must pass; lastDynamicBassUpdateMs starts at 0, so
            // the first check always clears the time gate.
            if (gainDiffDb > 0.3 && (nowMs - lastDynamicBassUpdateMs) >= 100L) {
                bassTreble.currentDynamicBassGain = smoothedDynamicBassGain
                bassTreble.updateFilters()
                committedDynamicBassGain = smoothedDynamicBassGain
                lastDynamicBassUpdateMs = nowMs
            }
        }
    }

    /**
     * Resets only reverb, surround and crossfeed state plus the capture. The other processors,
     * spectrum, VU and gain smoothing keep their state.
     */
    fun resetFilters() {
        reverbEffect.reset()
        surround3D.reset()
        crossfeed.reset()
        pcmCapture.clear()
    }

    /**
     * Resets every processor in chain order and clears the capture; spectrum, VU and smoothed
     * gains are left as they are.
     */
    fun release() {
        processors.forEach { it.reset() }
        pcmCapture.clear()
    }

    // --- Bound Accessors for Compatibility & Settings Panels ---
    var spatialAudioEnabled: Boolean
        get() = surround3D.enabled
        set(value) { surround3D.enabled = value }

    /**
     * Any value at or below zero disables the processor while still storing the gain, and filters
     * are rebuilt immediately.
     */
    var dialogueBoost: Float
        get() = dialogue.gainDb.toFloat()
        set(value) { 
            dialogue.gainDb = value.toDouble()
            dialogue.enabled = value > 0.0f
            dialogue.updateFilters()
        }

    /**
     * Bass and treble setters rebuild filters at once, whereas the compressor and limiter setters
     * only assign fields.
     */
    var bassBoost: Float
        get() = bassTreble.bassGainDb.toFloat()
        set(value) { 
            bassTreble.bassGainDb = value.toDouble()
            bassTreble.updateFilters()
        }

    var trebleBoost: Float
        get() = bassTreble.trebleGainDb.toFloat()
        set(value) { 
            bassTreble.trebleGainDb = value.toDouble()
            bassTreble.updateFilters()
        }

    /**
     * This flag gates the dynamic bass block in updateVuMeters.
     */
    var dynamicBassEnabled: Boolean
        get() = bassTreble.omegaBassEnabled
        set(value) { bassTreble.omegaBassEnabled = value }

    var compressorEnabled: Boolean
        get() = compressor.enabled
        set(value) { compressor.enabled = value }

    var compressorThreshold: Float
        get() = compressor.threshold.toFloat()
        set(value) { compressor.threshold = value.toDouble() }

    var compressorRatio: Float
        get() = compressor.ratio.toFloat()
        set(value) { compressor.ratio = value.toDouble() }

    var limiterEnabled: Boolean
        get() = limiter.enabled
        set(value) { limiter.enabled = value }

    var limiterThreshold: Float
        get() = limiter.threshold.toFloat()
        set(value) { limiter.threshold = value.toDouble() }

    /**
     * The wet level doubles as the on/off switch: the effect is enabled only for a positive value.
     */
    var reverb: Float
        get() = reverbEffect.wet.toFloat()
        set(value) { 
            reverbEffect.wet = value.toDouble()
            reverbEffect.enabled = value > 0.0f
        }

    var reverbRoomSize: Float
        get() = reverbEffect.roomSize.toFloat()
        set(value) { reverbEffect.roomSize = value.toDouble() }

    var reverbDamp: Float
        get() = reverbEffect.damp.toFloat()
        set(value) { reverbEffect.damp = value.toDouble() }

    var balance: Float
        get() = 0.0f
        set(value) { }

    var surround: Float
        get() = surround3D.surroundLevel.toFloat()
        set(value) {
            surround3D.surroundLevel = value.toDouble()
            surround3D.enabled = value > 0.0f // Enabled only for a positive level
        }

    var crossfeedEnabled: Boolean
        get() = crossfeed.enabled
        set(value) { crossfeed.enabled = value }

    var crossfeedStrength: Float
        get() = crossfeed.strength.toFloat()
        set(value) { crossfeed.strength = value.toDouble() }

    /**
     * stereoWidthValue and virtualizer write the same width field, so the last writer wins.
     */
    var stereoWidthValue: Float
        get() = stereoWidth.width.toFloat()
        set(value) { stereoWidth.width = value.toDouble() }

    var virtualizer: Float
        get() = stereoWidth.width.toFloat()
        set(value) { stereoWidth.width = value.toDouble() }

    var eqEnabled: Boolean
        get() = equalizer.enabled
        set(value) { equalizer.enabled = value }

    /**
     * The getter returns a new copy of the first 10 gains; the setter needs at least 10 entries
     * and rebuilds filters once after all are stored.
     */
    var eqGains: FloatArray
        get() = FloatArray(10) { equalizer.gains[it].toFloat() }
        set(value) {
            for (i in 0 until 10) {
                equalizer.gains[i] = value[i].toDouble()
            }
            equalizer.updateFilters()
        }

    var eqQ: Float
        get() = equalizer.q.toFloat()
        set(value) {
            equalizer.q = value.toDouble()
            equalizer.updateFilters()
        }

    fun getSpectrum(): FloatArray {
        val targetSize = 40
        val buckets = FloatArray(targetSize)
        val historySize = spectrumHistory.size
        // 128 / 40 gives chunk 3, so bucket i averages slots 3i..3i+2 and slots 120..127 are never
        // read.
        val chunk = max(1, historySize / targetSize)
        
        for (i in 0 until targetSize) {
            var sum = 0.0f
            var count = 0
            for (j in 0 until chunk) {
                val historyIdx = i * chunk + j
                if (historyIdx < historySize) {
                    sum += spectrumHistory[historyIdx]
                    count++
                }
            }
            buckets[i] = if (count > 0) (sum / count).coerceIn(0.0f, 1.0f) else 0.0f
        }
        return buckets
    }

    /**
     * Order is left RMS, right RMS, left peak, right peak, all within 0..1.
     */
    fun getVuMeters(): FloatArray {
        return floatArrayOf(vuLeftRms, vuRightRms, vuLeftPeak, vuRightPeak)
    }
}
