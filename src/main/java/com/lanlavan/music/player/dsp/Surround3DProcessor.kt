/*
 * Widens a stereo frame by feeding each channel a copy of the other channel delayed by about 3 ms,
 * held in per-channel rings of delaySamples frames.
 */
package com.lanlavan.music.player.dsp

/**
 * 3D Surround processor: mixes each channel with a short-delayed copy of the opposite channel.
 */
class Surround3DProcessor : AudioEffectProcessor {
    override var enabled: Boolean = false
    var surroundLevel: Double = 0.0

    private var delayBufferL = DoubleArray(512)
    private var delayBufferR = DoubleArray(512)
    private var writeIndex = 0
    private var delaySamples = 132
    private var sampleRate = 44100

    override fun configure(sampleRate: Int, channels: Int) {
        this.sampleRate = sampleRate
        // 3 ms is 132 frames at 44100 Hz and 144 at 48000; the buffers are only replaced when too
        // small, and the ring uses only the first delaySamples entries.
        delaySamples = ((sampleRate * 0.003).toInt()).coerceIn(10, 500)
        if (delayBufferL.size < delaySamples) {
            delayBufferL = DoubleArray(delaySamples)
            delayBufferR = DoubleArray(delaySamples)
        }
    }

    override fun process(frame: DoubleArray) {
        if (!enabled || surroundLevel == 0.0) return

        // Reading before writing at the same slot yields the frame from exactly delaySamples
        // frames ago.
        val delayedL = delayBufferL[writeIndex]
        val delayedR = delayBufferR[writeIndex]

        delayBufferL[writeIndex] = frame[0]
        delayBufferR[writeIndex] = frame[1]
        writeIndex = (writeIndex + 1) % delaySamples

        val wet = surroundLevel * 0.35
        val dry = 1.0 - 0.5 * wet

        // Cross-feed: each channel receives the other channel's delayed signal
        frame[0] = frame[0] * dry + delayedR * wet
        frame[1] = frame[1] * dry + delayedL * wet
    }

    override fun reset() {
        delayBufferL.fill(0.0)
        delayBufferR.fill(0.0)
        writeIndex = 0
    }
}
