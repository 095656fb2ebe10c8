package com.lanlavan.music.player

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import com.lanlavan.music.AuroraApplication
import com.lanlavan.music.MainActivity

class PlaybackService : MediaSessionService() {
    private var mediaSession: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        // Goes foreground before any player or session work, so a notification exists even if
        // later setup fails.
        startForegroundWithDefaultNotification()

        val app = application as AuroraApplication
        val playerManager = app.container.playerManager
        val player = playerManager.getCurrentPlayer()

        val intent = Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity instead of stacking a
            // new one when the user taps the notification.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val wrappedPlayer = wrapPlayer(playerManager, player)

        mediaSession = MediaSession.Builder(this, wrappedPlayer)
            .setSessionActivity(pendingIntent)
            .build()

        // The manager may replace its ExoPlayer; without this hook the session would keep
        // controlling the old instance.
        playerManager.setPlayerChangeListener(object : AudioPlayerManager.PlayerChangeListener {
            override fun onPlayerChanged(newPlayer: ExoPlayer) {
                mediaSession?.setPlayer(wrapPlayer(playerManager, newPlayer))
            }
        })
    }

    // Synthesized ("synth://") tracks report their state from the player manager instead of ExoPlayer.
    private fun wrapPlayer(playerManager: AudioPlayerManager, player: ExoPlayer): ForwardingPlayer {
        // Each getter checks the song at call time, so switching between synth and normal tracks
        // needs no re-wrap; a null song or null path falls back to ExoPlayer.
        return object : ForwardingPlayer(player) {
            override fun getCurrentPosition(): Long {
                val song = playerManager.currentSong.value
                val isSynth = song != null && song.path?.startsWith("synth://") == true
                return if (isSynth) {
                    playerManager.currentPosition.value
                } else {
                    super.getCurrentPosition()
                }
            }

            override fun getDuration(): Long {
                val song = playerManager.currentSong.value
                val isSynth = song != null && song.path?.startsWith("synth://") == true
                return if (isSynth) {
                    playerManager.duration.value
                } else {
                    super.getDuration()
                }
            }

            override fun isPlaying(): Boolean {
                val song = playerManager.currentSong.value
                val isSynth = song != null && song.path?.startsWith("synth://") == true
                return if (isSynth) {
                    playerManager.isPlaying.value
                } else {
                    super.isPlaying()
                }
            }

            override fun getPlayWhenReady(): Boolean {
                val song = playerManager.currentSong.value
                val isSynth = song != null && song.path?.startsWith("synth://") == true
                return if (isSynth) {
                    playerManager.isPlaying.value
                } else {
                    super.getPlayWhenReady()
                }
            }

            override fun getPlaybackState(): Int {
                val song = playerManager.currentSong.value
                val isSynth = song != null && song.path?.startsWith("synth://") == true
                return if (isSynth) {
                    // A paused synth track reports IDLE rather than READY, since only isPlaying is
                    // consulted.
                    if (playerManager.isPlaying.value) Player.STATE_READY else Player.STATE_IDLE
                } else {
                    super.getPlaybackState()
                }
            }

            /**
             * Skip commands go to the manager for every track, so it can move through its own
             * queue.
             */
            override fun seekToNextMediaItem() {
                playerManager.next()
            }

            override fun seekToPreviousMediaItem() {
                playerManager.previous()
            }

            override fun seekToNext() {
                playerManager.next()
            }

            override fun seekToPrevious() {
                playerManager.previous()
            }

            override fun hasNextMediaItem(): Boolean {
                val queue = playerManager.playbackQueue.value
                val idx = playerManager.queueIndex.value
                if (queue.isEmpty()) return false

                val repeatMode = playerManager.repeatMode.value
                // RepeatMode.ONE does not count here: with 3 songs at index 2, NONE or ONE gives
                // false and ALL gives true.
                if (repeatMode == RepeatMode.ALL || idx < queue.size - 1) {
                    return true
                }

                return false
            }

            @UnstableApi
            override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
                val queue = playerManager.playbackQueue.value
                // An in-range index restarts playback on that queue entry, keeping the current
                // queue, type and id; the seek runs only after play, and only for a positive
                // offset.
                if (mediaItemIndex in queue.indices) {
                    playerManager.play(
                        queue[mediaItemIndex],
                        queue,
                        playerManager.queueType.value,
                        playerManager.queueId.value
                    )
                    if (positionMs > 0L) {
                        playerManager.seekTo(positionMs)
                    }
                } else {
                    // Indices outside the manager's queue, such as -1, fall through to ExoPlayer.
                    super.seekTo(mediaItemIndex, positionMs)
                }
            }

            override fun hasPreviousMediaItem(): Boolean {
                val queue = playerManager.playbackQueue.value
                val idx = playerManager.queueIndex.value
                if (queue.isEmpty()) return false

                val repeatMode = playerManager.repeatMode.value
                // Reads the overridden getter, so synth tracks use the manager's position.
                val currentPos = currentPosition
                
                // At index 0 with NONE, 6000 ms played gives true and 3000 ms gives false.
                if (repeatMode == RepeatMode.ALL || idx > 0 || currentPos > 5000) {
                    return true
                }

                return false
            }
        }
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from Android 8.0; earlier versions ignore the channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                CHANNEL_ID,
                "Music Playback",
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "Controls for music playback with ambient color"
            }
            manager.createNotificationChannel(channel)
        }
    }

    private fun startForegroundWithDefaultNotification() {
        try {
            val notification = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle("LanlaVan Music")
                .setContentText("Playback active")
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true)
                .build()
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android 10 the media-playback service type is passed explicitly.
                startForeground(NOTIFICATION_ID, notification, android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            } else {
                startForeground(NOTIFICATION_ID, notification)
            }
        } catch (e: Exception) {
            // A failure is logged and swallowed, so the service keeps running without foreground
            // status.
            android.util.Log.e(TAG, "Error starting foreground service notification", e)
        }
    }

    /**
     * Every controller gets the same session; it is null before onCreate finishes and after
     * onDestroy.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    override fun onTaskRemoved(rootIntent: Intent?) {
        val player = mediaSession?.player
        // When the app is swiped away, the service stops only if nothing is set to play; for synth
        // tracks, playWhenReady reflects the manager's isPlaying.
        if (player == null || !player.playWhenReady || player.playbackState == Player.STATE_IDLE) {
            try {
                val app = application as AuroraApplication
                app.container.playerManager.stop()
            } catch (e: Exception) {}
            stopSelf()
        }
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        try {
            val app = application as AuroraApplication
            val playerManager = app.container.playerManager
            
            // The listener is cleared first so a player swap during shutdown cannot call setPlayer
            // on a released session.
            playerManager.setPlayerChangeListener(null)
            playerManager.stop()
        } catch (e: Exception) {}
        
        mediaSession?.run {
            release()
            mediaSession = null
        }
        super.onDestroy()
    }

    companion object {
        const val CHANNEL_ID = "aurora_playback_channel"
        private const val NOTIFICATION_ID = 1001
        private const val TAG = "PlaybackService"
    }
}
