/*
 * Refreshes each playlist widget. For every widget id it reads the chosen playlist from
 * preferences, loads its songs on an IO coroutine, and fills the header with name, track count and
 * first-song artwork. It then points the list at PlaylistRemoteViewsService, installs a click
 * template that row fill-in intents complete, wires the play button to the first song, and asks
 * the list to reload.
 */
package com.lanlavan.music.widget.playlist

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.lanlavan.music.R
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.player.ArtworkProvider
import com.lanlavan.music.widget.WidgetArtworkLoader
import com.lanlavan.music.widget.WidgetState
import com.lanlavan.music.widget.WidgetUpdateReceiver

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PlaylistWidget : AppWidgetProvider() {

    /**
     * SupervisorJob keeps one widget's failed refresh from cancelling the others; Dispatchers.IO
     * keeps repository and artwork loading off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val app = context.applicationContext as? com.lanlavan.music.AuroraApplication ?: return
        val repo = app.container.repository

        for (widgetId in appWidgetIds) {
            scope.launch {
                val prefs = context.getSharedPreferences("aurora_playlist_widget_prefs", Context.MODE_PRIVATE)
                // Widgets with no saved choice show favorites, matching the service's default.
                val playlistId = prefs.getString("playlist_$widgetId", null) ?: "favorites"

                // Declared without values, so every branch of the when must assign all three.
                val playlistName: String
                val playlistInfo: String
                val firstSong: Song?

                when (playlistId) {
                    "favorites" -> {
                        val list = repo.getFavoriteSongs().first()
                        playlistName = "Favorites"
                        // The count covers the whole list, while the rows show at most ten songs.
                        playlistInfo = "${list.size} tracks"
                        firstSong = list.firstOrNull()
                    }
                    "recently_added" -> {
                        val list = repo.getRecentlyAddedSongs().first()
                        playlistName = "Recently Added"
                        playlistInfo = "${list.size} tracks"
                        firstSong = list.firstOrNull()
                    }
                    "most_played" -> {
                        val list = repo.getMostPlayedSongs().first()
                        playlistName = "Most Played"
                        playlistInfo = "${list.size} tracks"
                        firstSong = list.firstOrNull()
                    }
                    else -> {
                        // Look for title
                        val playlists = repo.allPlaylists.first()
                        // An id missing from allPlaylists still loads its songs but is titled
                        // Playlist.
                        playlistName = playlists.find { it.id == playlistId }?.name ?: "Playlist"
                        val list = repo.getSongsForPlaylist(playlistId).first()
                        playlistInfo = "${list.size} tracks"
                        firstSong = list.firstOrNull()
                    }
                }

                // With no songs the loader gets an empty WidgetState; 128 is the header artwork
                // size, against 64 for rows.
                val cachedArtwork = if (firstSong != null) {
                    val art = ArtworkProvider.getCachedOrNull(firstSong.id)
                        ?: ArtworkProvider.getImmediate(context, firstSong)
                    WidgetArtworkLoader.loadBitmap(context, WidgetState(title = firstSong.title, artworkBytes = art), 128)
                } else {
                    WidgetArtworkLoader.loadBitmap(context, WidgetState(), 128)
                }

                val views = android.widget.RemoteViews(context.packageName, R.layout.widget_playlist)
                views.setInt(R.id.widget_playlist_root, "setBackgroundResource", R.drawable.widget_glass_bg_dark)

                views.setTextViewText(R.id.playlist_widget_name, playlistName)
                views.setTextViewText(R.id.playlist_widget_info, playlistInfo)
                views.setImageViewBitmap(R.id.playlist_widget_art, cachedArtwork)

                // ListView RemoteAdapter
                val intentService = Intent(context, PlaylistRemoteViewsService::class.java).apply {
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                    putExtra("playlist_id", playlistId)
                    // Extras are ignored when intents are compared, so encoding the intent as its
                    // own data URI makes each widget's adapter intent distinct and gives each
                    // widget its own factory.
                    data = Uri.parse(this.toUri(Intent.URI_INTENT_SCHEME))
                }
                @Suppress("DEPRECATION")
                views.setRemoteAdapter(R.id.playlist_widget_list, intentService)

                // Row Click Fill-in intent template
                val fillInIntent = Intent(context, WidgetUpdateReceiver::class.java).apply {
                    action = "com.lanlavan.music.widget.PLAY_SONG"
                    putExtra("extra_playlist_id", playlistId)
                }
                // FLAG_MUTABLE lets each row's fill-in intent add extra_song_id to this template
                // when tapped.
                val templatePendingIntent = PendingIntent.getBroadcast(
                    context, widgetId, fillInIntent,
                    android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_MUTABLE
                )
                views.setPendingIntentTemplate(R.id.playlist_widget_list, templatePendingIntent)

                // Play Button click
                if (firstSong != null) {
                    val playIntent = Intent(context, WidgetUpdateReceiver::class.java).apply {
                        action = "com.lanlavan.music.widget.PLAY_SONG"
                        putExtra("extra_song_id", firstSong.id)
                        putExtra("extra_playlist_id", playlistId)
                    }
                    // widgetId * 13 keeps this request code apart from the template's, e.g. widget
                    // 5 uses 5 there and 65 here, so neither PendingIntent replaces the other.
                    val pendingPlay = PendingIntent.getBroadcast(
                        context, widgetId * 13, playIntent,
                        android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE
                    )
                    views.setOnClickPendingIntent(R.id.playlist_widget_btn_play, pendingPlay)
                }

                appWidgetManager.updateAppWidget(widgetId, views)
                // Marks the list stale so the host calls the factory's onDataSetChanged and
                // rebuilds the rows, not just the header.
                appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.playlist_widget_list)
            }
        }
    }
}
