package com.lanlavan.music.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.lanlavan.music.player.ArtworkProvider
import com.lanlavan.music.player.AudioPlayerManager
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Shared state holder for widgets.
 * Collects player state and triggers widget updates via broadcasts.
 */
object WidgetStateHolder {

    /**
     * Readers on any thread get a whole state. update writes with plain set; the position poll
     * uses updateAndGet (compareAndSet) so it never replaces a newer state.
     */
    private val _state = AtomicReference(WidgetState())
    val current: WidgetState get() = _state.get()

    /**
     * With SupervisorJob, one failed update coroutine does not cancel the scope or later updates.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var positionJob: Job? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Update widget state from the player manager.
     * Call this whenever player state changes.
     */
    fun update(context: Context, playerManager: AudioPlayerManager) {
        // The application context lets the coroutine and the polling job outlive the caller's
        // context without keeping it alive.
        val appContext = context.applicationContext
        scope.launch(Dispatchers.Default) {
            val song = playerManager.currentSong.value
            // Artwork failure becomes null, so the loader draws the placeholder.
            val artworkBytes = try {
                song?.let { ArtworkProvider.getByteArray(appContext, it) }
            } catch (_: Exception) { null }

            // Values used when no song is loaded match the WidgetState defaults.
            val newState = WidgetState(
                songId = song?.id ?: "",
                title = song?.titleToShow ?: "Not Playing",
                artist = song?.artist ?: "Aurora Music",
                album = song?.album ?: "",
                isPlaying = playerManager.isPlaying.value,
                positionMs = playerManager.currentPosition.value,
                durationMs = playerManager.duration.value,
                isFavorite = song?.isFavorite ?: false,
                shuffleEnabled = playerManager.shuffleEnabled.value,
                repeatMode = playerManager.repeatMode.value,
                artworkBytes = artworkBytes
            )

            // Atomic state update
            _state.set(newState)

            // Trigger widget updates on each update cycle
            triggerWidgetUpdates(appContext)

            // Start/stop position polling based on playback state
            managePositionPolling(appContext, playerManager, newState.isPlaying)
        }
    }

    /**
     * Lightweight position-only poll for progress bar updates during playback.
     * Runs every 1 second when playing, stops when paused.
     * Only triggers widget updates, doesn't re-fetch artwork or metadata.
     */
    private fun managePositionPolling(context: Context, playerManager: AudioPlayerManager, isPlaying: Boolean) {
        if (isPlaying) {
            // Start polling if not already running
            if (positionJob?.isActive != true) {
                startPositionPolling(context, playerManager)
            }
        } else {
            // Cancelled on pause. The loop also ends on its own when playback stops.
            positionJob?.cancel()
            positionJob = null
        }
    }

    private fun startPositionPolling(context: Context, playerManager: AudioPlayerManager) {
        positionJob?.cancel()
        positionJob = scope.launch(Dispatchers.Default) {
            while (true) {
                // The delay comes before the first read, because update has already broadcast the
                // current position.
                kotlinx.coroutines.delay(1000)
                // Exiting leaves positionJob set but inactive, which managePositionPolling treats
                // as not running.
                if (!playerManager.isPlaying.value) break

                val position = playerManager.currentPosition.value
                // copy keeps the artwork and metadata and changes only the position.
                _state.updateAndGet { it.copy(positionMs = position) }

                // Lightweight widget update — no artwork re-fetch
                val appContext = context.applicationContext
                triggerWidgetUpdates(appContext)
            }
        }
    }

    /**
     * Trigger updates on all widget types that are placed on the home screen.
     * Only sends broadcasts to widgets that actually exist (checked via AppWidgetManager).
     */
    fun triggerWidgetUpdates(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)

        val widgetClasses = listOf(
            com.lanlavan.music.widget.nowplaying.NowPlayingWidgetReceiver::class.java,
            com.lanlavan.music.widget.miniplayer.MiniPlayerWidget::class.java,
            com.lanlavan.music.widget.library.LibraryShortcutsWidget::class.java,
            com.lanlavan.music.widget.playlist.PlaylistWidget::class.java
        )

        for (widgetClass in widgetClasses) {
            try {
                val ids = appWidgetManager.getAppWidgetIds(
                    ComponentName(context, widgetClass)
                )
                // Types with no placed instances get no broadcast.
                if (ids.isNotEmpty()) {
                    val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).apply {
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                        // The explicit component makes the broadcast reach only this receiver
                        // class.
                        component = ComponentName(context, widgetClass)
                    }
                    context.sendBroadcast(intent)
                }
            } catch (_: Exception) {
                // Failure for one widget type is ignored
            }
        }
    }
}
