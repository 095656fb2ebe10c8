package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Manages real-time position sync with lyrics
 */
internal data class LyricsPositionSync(
    private val isPlaying: Boolean,
    private val stablePositionProvider: State<() -> Long>,
    private val animatedPosition: MutableLongState
) {
    suspend fun run(scope: CoroutineScope) {
        // When paused, the position is copied once and the frame loop is skipped, so it stays
        // fixed until run is called again.
        if (!isPlaying) {
            animatedPosition.value = stablePositionProvider.value()
            return
        }
        
        // Refresh the position once per frame while the scope is active
        while (scope.isActive) {
            // Suspends until the next frame, so the position updates at most once per frame and
            // the loop ends when the scope is cancelled.
            withFrameNanos {
                animatedPosition.value = stablePositionProvider.value()
            }
        }
    }
}
