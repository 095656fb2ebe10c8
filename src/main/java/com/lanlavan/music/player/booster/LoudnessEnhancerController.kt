package com.lanlavan.music.player.booster

import android.media.audiofx.LoudnessEnhancer
import android.util.Log

class LoudnessEnhancerController {

    private var loudnessEnhancer: LoudnessEnhancer? = null
    private var activeAudioSessionId: Int = -1

    /**
     * Attaches the enhancer to the provided audio session ID.
     */
    fun attachToSession(audioSessionId: Int, initialGainMb: Int, enabled: Boolean): Boolean {
        if (audioSessionId <= 0) return false

        // If already attached to this exact session, just update state
        if (loudnessEnhancer != null && activeAudioSessionId == audioSessionId) {
            setTargetGain(initialGainMb)
            setEnabled(enabled)
            return true
        }

        // Clean up previous session attachment before replacing
        release()

        return try {
            val enhancer = LoudnessEnhancer(audioSessionId)
            enhancer.setTargetGain(initialGainMb)
            enhancer.setEnabled(enabled)
            loudnessEnhancer = enhancer
            activeAudioSessionId = audioSessionId
            true
        } catch (e: UnsupportedOperationException) {
            Log.w("LoudnessEnhancer", "LoudnessEnhancer unsupported on audio session $audioSessionId: ${e.message}")
            false
        } catch (e: Exception) {
            Log.e("LoudnessEnhancer", "Failed to create LoudnessEnhancer on session $audioSessionId", e)
            false
        }
    }

    /**
     * Releases the native effect handle and cleans up references.
     */
    fun release() {
        try {
            loudnessEnhancer?.setEnabled(false)
            loudnessEnhancer?.release()
        } catch (e: Exception) {
            Log.e("LoudnessEnhancer", "Error releasing LoudnessEnhancer", e)
        } finally {
            loudnessEnhancer = null
            activeAudioSessionId = -1
        }
    }

    /**
     * Toggles the enabled state of the loudness enhancer.
     */
    fun setEnabled(enabled: Boolean) {
        try {
            loudnessEnhancer?.setEnabled(enabled)
        } catch (e: Exception) {
            Log.e("LoudnessEnhancer", "Failed to update enabled state: $enabled", e)
        }
    }

    /**
     * Sets the target gain in millibels (mB).
     */
    fun setTargetGain(gainMb: Int) {
        try {
            loudnessEnhancer?.setTargetGain(gainMb)
        } catch (e: Exception) {
            Log.e("LoudnessEnhancer", "Failed to set target gain: $gainMb", e)
        }
    }
}
