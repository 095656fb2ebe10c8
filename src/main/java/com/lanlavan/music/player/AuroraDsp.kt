/*
 * Loads the native DSP library through JNI and exposes its engine calls. Its init checks that the
 * library links by creating and releasing a 44100 Hz stereo engine, and it sets isAvailable only
 * if that works. Callers get a Long handle from createEngine, pass it to the process, get and set
 * calls, and give it back to releaseEngine.
 */
package com.lanlavan.music.player

import android.util.Log

object AuroraDsp {
    /**
     * Stays false when loading or the test engine fails. The private setter means only init can
     * change it.
     */
    var isAvailable = false
        private set

    init {
        try {
            System.loadLibrary("aurora-dsp")
            // The throwaway engine makes a missing or mismatched native symbol throw
            // UnsatisfiedLinkError here, inside the catch, not later during playback. Only that
            // error type is caught.
            releaseEngine(createEngine(44100, 2))
            isAvailable = true
        } catch (e: UnsatisfiedLinkError) {
            Log.w("AuroraDsp", "Native library not available or JNI mismatch, DSP disabled", e)
        }
    }

    external fun createEngine(sampleRate: Int, channels: Int): Long

    external fun processAudio(
        handle: Long,
        buffer: FloatArray,
        length: Int,
    )

    external fun getSpectrum(
        handle: Long,
        outSpectrum: FloatArray,
    )

    external fun getVuMeters(
        handle: Long,
        outVu: FloatArray,
    )

    external fun releaseEngine(handle: Long)

    external fun setEqualizerBand(
        handle: Long,
        band: Int,
        gainDb: Float,
    )

    external fun setReverb(
        handle: Long,
        value: Float,
    )

    external fun setSurround(
        handle: Long,
        value: Float,
    )

    external fun setBinaural(
        handle: Long,
        enabled: Boolean,
    )

    external fun setBassBoost(
        handle: Long,
        value: Float,
    )

    external fun setVirtualizer(
        handle: Long,
        value: Float,
    )

    external fun setStereoWidth(
        handle: Long,
        value: Float,
    )

    external fun setBalance(
        handle: Long,
        value: Float,
    )

    external fun setGains(
        handle: Long,
        leftGain: Float,
        rightGain: Float,
    )

    external fun setLimiter(
        handle: Long,
        threshold: Float,
        enabled: Boolean,
    )

    external fun setCompressor(
        handle: Long,
        ratio: Float,
        threshold: Float,
        enabled: Boolean,
    )

    external fun setSpatialAudio(
        handle: Long,
        enabled: Boolean,
    )

    external fun setHeadphoneOpt(
        handle: Long,
        enabled: Boolean,
    )
}
