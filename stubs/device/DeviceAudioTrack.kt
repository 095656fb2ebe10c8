package device

import android.media.AudioFormat
import android.media.AudioTrack
import android.os.SystemClock
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * Stands in for the phone's audio output: an AudioTrack that plays PCM in time. Its buffer holds
 * what the track was made with; what is written beyond that waits, and the playback head moves at
 * the track's sample rate on the device's clock while the track plays, never past what was
 * written. Robolectric's own track takes every byte at once and plays it in no time.
 */
@Implements(AudioTrack::class)
class DeviceAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack

    private var written = 0L
    private var played = 0L
    private var playing = false
    private var since = 0L

    @Synchronized
    private fun advance(): Long {
        if (playing) {
            val now = SystemClock.uptimeMillis()
            val frames = (now - since) * track.sampleRate / 1000
            if (frames > 0) {
                played = minOf(written, played + frames)
                since += frames * 1000 / track.sampleRate
            }
            // Nothing left to play: time does not build up while the buffer is empty
            if (played == written) since = now
        }
        return played
    }

    private fun frameSize(): Int {
        val bytes = when (track.audioFormat) {
            AudioFormat.ENCODING_PCM_8BIT -> 1
            AudioFormat.ENCODING_PCM_24BIT_PACKED -> 3
            AudioFormat.ENCODING_PCM_32BIT, AudioFormat.ENCODING_PCM_FLOAT -> 4
            else -> 2
        }
        return bytes * track.channelCount
    }

    @Synchronized
    private fun accept(size: Int): Int {
        val frameSize = frameSize()
        val free = (track.bufferSizeInFrames - (written - advance())).coerceAtLeast(0) * frameSize
        val taken = minOf(size.toLong(), free).toInt() / frameSize * frameSize
        written += taken / frameSize
        return taken
    }

    @Implementation
    override fun native_write_byte(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean): Int =
        accept(sizeInBytes)

    @Implementation
    override fun native_write_native_bytes(audioData: ByteBuffer, positionInBytes: Int, sizeInBytes: Int, format: Int, blocking: Boolean): Int =
        accept(sizeInBytes)

    @Implementation
    override fun native_write_native_bytes(audioData: Any, positionInBytes: Int, sizeInBytes: Int, format: Int, blocking: Boolean): Int =
        accept(sizeInBytes)

    @Implementation
    @Synchronized
    protected fun native_start() {
        advance()
        if (!playing) since = SystemClock.uptimeMillis()
        playing = true
    }

    @Implementation
    @Synchronized
    protected fun native_pause() {
        advance()
        playing = false
    }

    /**
     * A stopped streaming track still plays out what it holds.
     */
    @Implementation
    protected fun native_stop() {
        advance()
    }

    /**
     * Drops what was not played yet; the head starts again from zero.
     */
    @Implementation
    @Synchronized
    override fun flush() {
        written = 0
        played = 0
        since = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int = advance().toInt()

    /**
     * No timestamps: the player reads the playback head instead.
     */
    @Implementation
    protected fun native_get_timestamp(longArray: LongArray): Int = AudioTrack.ERROR
}
