/*
 * Receives broadcasts from the home-screen widget and applies each known action to the player
 * manager or repository taken from the application container. Actions that carry the widget prefix
 * are logged to analytics first. Simple player commands run at once on the receiving thread.
 * Favoriting and song lookup run in coroutines on the IO dispatcher, and playback is started back
 * on Main. After a favorite toggle, or a system widget-update broadcast, WidgetStateHolder.update
 * redraws the widget from the player.
 */
package com.lanlavan.music.widget

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanlavan.music.AuroraApplication
import com.lanlavan.music.firebase.FirebaseAnalyticsHelper
import com.lanlavan.music.player.RepeatMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles the home-screen widget's button actions and forwards them to the player,
 * then refreshes the widget through [WidgetStateHolder].
 */
class WidgetUpdateReceiver : BroadcastReceiver() {

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others launched from this
     * receiver.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onReceive(context: Context, intent: Intent) {
        // If the application is not AuroraApplication, every broadcast is ignored, including
        // widget updates.
        val app = context.applicationContext as? AuroraApplication ?: return
        val player = app.container.playerManager
        val repo = app.container.repository
        // A null action becomes "UNKNOWN", which fails the prefix test and so is not logged;
        // "com.lanlavan.music.widget.NEXT" is logged as "NEXT".
        val action = intent.action ?: "UNKNOWN"
        if (action.startsWith("com.lanlavan.music.widget.")) {
            FirebaseAnalyticsHelper.logWidgetUsed(context, "AppWidget", action.substringAfterLast('.'))
        }
        when (intent.action) {
            ACTION_TOGGLE_FAVORITE -> {
                scope.launch(Dispatchers.IO) {
                    // With no current song nothing is toggled and the widget is not refreshed.
                    val song = player.currentSong.value ?: return@launch
                    repo.toggleFavorite(song)
                    WidgetStateHolder.update(context, player)
                }
            }
            ACTION_TOGGLE_REPEAT -> {
                // Cycles NONE to ALL to ONE and back to NONE.
                val next = when (player.repeatMode.value) {
                    RepeatMode.NONE -> RepeatMode.ALL
                    RepeatMode.ALL -> RepeatMode.ONE
                    RepeatMode.ONE -> RepeatMode.NONE
                }
                player.setRepeatMode(next)
            }
            ACTION_TOGGLE_SHUFFLE -> player.setShuffle(!player.shuffleEnabled.value)
            ACTION_PLAY_PAUSE -> player.playPause()
            ACTION_NEXT -> player.next()
            ACTION_PREV -> player.previous()
            ACTION_PLAY_SONG -> {
                // A request without a song id is dropped before any coroutine starts.
                val songId = intent.getStringExtra(EXTRA_SONG_ID) ?: return
                val playlistId = intent.getStringExtra(EXTRA_PLAYLIST_ID)
                scope.launch(Dispatchers.IO) {
                    val song = repo.getSongById(songId) ?: return@launch
                    // Without a playlist the queue is just this song, with source "SONGS" and an
                    // empty playlist id.
                    val songs = if (playlistId == null) listOf(song)
                    else {
                        val playlistSongs = repo.getSongsForPlaylist(playlistId)
                        // Fall back to playing the single song if the playlist can't be read
                        try { playlistSongs.first() }
                        catch (_: Exception) { listOf(song) }
                    }
                    // The player is started on Main, while the repository lookups above stay on
                    // IO.
                    withContext(Dispatchers.Main) {
                        player.play(
                            song,
                            songs,
                            if (playlistId != null) "PLAYLIST" else "SONGS",
                            playlistId ?: "",
                        )
                    }
                }
            }
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                WidgetStateHolder.update(context, player)
            }
        }
    }

    companion object {
        /**
         * The action prefix must match the check in onReceive for these actions to be logged.
         */
        const val ACTION_PLAY_PAUSE = "com.lanlavan.music.widget.PLAY_PAUSE"
        const val ACTION_NEXT = "com.lanlavan.music.widget.NEXT"
        const val ACTION_PREV = "com.lanlavan.music.widget.PREV"
        const val ACTION_PLAY_SONG = "com.lanlavan.music.widget.PLAY_SONG"
        const val ACTION_TOGGLE_FAVORITE = "com.lanlavan.music.widget.TOGGLE_FAVORITE"
        const val ACTION_TOGGLE_REPEAT = "com.lanlavan.music.widget.TOGGLE_REPEAT"
        const val ACTION_TOGGLE_SHUFFLE = "com.lanlavan.music.widget.TOGGLE_SHUFFLE"
        const val EXTRA_SONG_ID = "extra_song_id"
        const val EXTRA_PLAYLIST_ID = "extra_playlist_id"
    }
}
