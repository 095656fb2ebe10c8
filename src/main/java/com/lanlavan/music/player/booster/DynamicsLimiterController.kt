/*
 * Attaches an Android DynamicsProcessing effect, set up as a two-channel hard limiter, to one
 * audio session at a time. attachToSession builds the effect. If it is called again with the same
 * session id, it only updates the enabled flag, and a different id releases the old effect first.
 * The two fields change together: they are set only after a successful build and cleared together
 * in release, so a non-null effect always belongs to activeAudioSessionId.
 */
package com.lanlavan.music.player.booster

import android.media.audiofx.DynamicsProcessing
import android.os.Build
import android.util.Log

class DynamicsLimiterController {

    private var dynamicsProcessing: DynamicsProcessing? = null
    /**
     * -1 means no session is attached; attachToSession never stores an id of zero or below.
     */
    private var activeAudioSessionId: Int = -1

    /**
     * Attaches the limiter to the provided audio session ID.
     */
    fun attachToSession(audioSessionId: Int, enabled: Boolean): Boolean {
        // DynamicsProcessing needs API 28, and returning here leaves any current attachment
        // untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || audioSessionId <= 0) return false
        
        if (dynamicsProcessing != null && activeAudioSessionId == audioSessionId) {
            setEnabled(enabled)
            return true
        }

        // Releasing before the try means a failed build leaves the controller detached rather than
        // still bound to the old session.
        release()
        return try {
            val limiter = DynamicsProcessing.Limiter(
                true,            // inUse
                enabled,         // enabled
                1,               // linkGroup
                10.0f,           // attackTime
                50.0f,           // releaseTime
                10.0f,           // ratio (hard limiting)
                -1.0f,           // threshold
                -0.5f            // postGain
            )

            val builder = DynamicsProcessing.Config.Builder(
                DynamicsProcessing.VARIANT_FAVOR_FREQUENCY_RESOLUTION,
                2, // channels count (stereo)
                false, 0, // pre-EQ
                false, 0, // multi-band compressor
                false, 0, // post-EQ
                true      // limiter
            )

            // Apply limiter configuration to all channels
            for (i in 0 until 2) {
                // The same Limiter object is applied to both channel indexes, matching the channel
                // count of 2 passed to the builder.
                builder.setLimiterByChannelIndex(i, limiter)
            }

            val dp = DynamicsProcessing(0, audioSessionId, builder.build())
            dp.setEnabled(enabled)
            
            dynamicsProcessing = dp
            activeAudioSessionId = audioSessionId
            true
        } catch (e: UnsupportedOperationException) {
            Log.w("DynamicsLimiter", "DynamicsProcessing Limiter unsupported on session $audioSessionId: ${e.message}")
            false
        } catch (e: Exception) {
            Log.e("DynamicsLimiter", "Failed to create DynamicsProcessing Limiter on session $audioSessionId", e)
            false
        }
    }

    /**
     * Releases the DynamicsProcessing Limiter and clears references.
     */
    fun release() {
        try {
            dynamicsProcessing?.setEnabled(false)
            dynamicsProcessing?.release()
        } catch (e: Exception) {
            Log.e("DynamicsLimiter", "Error releasing DynamicsProcessing", e)
        } finally {
            dynamicsProcessing = null
            activeAudioSessionId = -1
        }
    }

    /**
     * Toggles the enabled state of the audio limiter.
     */
    fun setEnabled(enabled: Boolean) {
        try {
            dynamicsProcessing?.setEnabled(enabled)
        } catch (e: Exception) {
            Log.e("DynamicsLimiter", "Failed to update enabled state for DynamicsProcessing", e)
        }
    }
}
