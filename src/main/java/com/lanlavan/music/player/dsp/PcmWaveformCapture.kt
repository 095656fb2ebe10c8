package com.lanlavan.music.player.dsp

/**
 * Circular buffer that captures raw post-DSP PCM samples for waveform visualization.
 * Writes are lock-free from the audio thread; reads take a snapshot from the UI thread.
 */
@Suppress("unused")
class PcmWaveformCapture(private val ringSize: Int = 4096) {
    private val ringBuffer = FloatArray(ringSize)
    private val mask = ringSize - 1 // ringSize must be power-of-2
    @Volatile private var writePos = 0

    fun clear() {
        ringBuffer.fill(0f)
        writePos = 0
    }

    fun readDownsampled(targetSize: Int): FloatArray {
        // writePos counts samples written (kept bounded once the ring is full), and the mask wraps
        // it. Until the ring fills, only writePos samples hold data.
        val out = FloatArray(targetSize)
        if (targetSize <= 0) return out
        val localWritePos = writePos
        val available = minOf(ringSize, localWritePos)
        if (available == 0) return out
        // With 4096 samples available and targetSize 512, step is 8 and reading starts 4096
        // samples behind writePos.
        val step = maxOf(1, available / targetSize)
        val start = localWritePos - targetSize * step
        for (i in 0 until targetSize) {
            var maxAbs = 0f
            val base = start + i * step
            for (j in 0 until step) {
                val idx = (base + j) and mask
                val v = kotlin.math.abs(ringBuffer[idx])
                // Each output value is the mean absolute value over step samples.
                maxAbs += v
            }
            out[i] = maxAbs / step
        }
        return out
    }

    fun write(samples: FloatArray, offset: Int, count: Int) {
        var pos = writePos
        for (i in 0 until count) {
            ringBuffer[pos and mask] = samples[offset + i]
            pos++
        }
        if (pos >= 2 * ringSize) pos = (pos and mask) + ringSize
        writePos = pos // publish after all samples are written
    }
}
