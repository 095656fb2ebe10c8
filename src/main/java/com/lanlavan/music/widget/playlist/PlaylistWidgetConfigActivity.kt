/*
 * Lets the user choose which playlist a newly placed home-screen widget shows. onCreate takes the
 * widget id from the launching intent. It then collects the repository's playlists into a snapshot
 * list that the Compose screen reads, so the list redraws on each emission. A tap on a row reaches
 * selectPlaylist through the companion's list builder. That method stores the playlist id under a
 * key built from the widget id, sends an update broadcast to PlaylistWidget alone, and finishes
 * with RESULT_OK.
 */
package com.lanlavan.music.widget.playlist

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.lanlavan.music.AuroraApplication
import com.lanlavan.music.R
import com.lanlavan.music.data.model.Playlist
import com.lanlavan.music.ui.theme.AuroraMusicPlayerTheme
import kotlinx.coroutines.launch

/**
 * Opened by the home screen when a playlist widget is placed: the user picks the playlist the
 * widget shows. Leaving without a pick keeps RESULT_CANCELED, so the widget is not placed.
 */
class PlaylistWidgetConfigActivity : ComponentActivity() {

    /**
     * Set once in onCreate; selectPlaylist builds both its preference key and its result from it.
     */
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    /**
     * A snapshot list, so clearing and refilling it in the collector recomposes the screen.
     */
    private val playlists = mutableStateListOf<Playlist>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the id check, so the early finish below reports cancelled too.
        setResult(RESULT_CANCELED)
        // A null intent and a missing extra both yield INVALID_APPWIDGET_ID.
        appWidgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // With no widget id there is no key to save under, so the activity closes at once with
            // the cancelled result.
            finish()
            return
        }

        val repo = (application as AuroraApplication).container.repository
        // Runs until the activity is destroyed. Each emission replaces the whole list, so removed
        // playlists disappear as well.
        lifecycleScope.launch {
            repo.allPlaylists.collect {
                playlists.clear()
                playlists.addAll(it)
            }
        }

        setContent {
            AuroraMusicPlayerTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = Color(0xFF0F172A)) {
                    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
                        Text(
                            text = stringResource(R.string.widget_select_playlist),
                            style = MaterialTheme.typography.titleLarge,
                            modifier = Modifier.padding(bottom = 12.dp)
                        )
                        // The list starts empty, so this message shows until the first emission
                        // arrives, not only when there are no playlists.
                        if (playlists.isEmpty()) {
                            Text(text = stringResource(R.string.widget_no_playlists))
                        } else {
                            LazyColumn {
                                buildPlaylistListContent(playlists, this@PlaylistWidgetConfigActivity, this)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the pick where PlaylistWidget reads it, asks the widget to redraw, and hands the
     * widget id back to the home screen.
     */
    private fun selectPlaylist(playlist: Playlist) {
        // The key is "playlist_" plus the widget id; widget 42 is stored as "playlist_42". apply
        // writes in the background, but the new value is visible in memory at once.
        getSharedPreferences("aurora_playlist_widget_prefs", Context.MODE_PRIVATE)
            .edit()
            .putString("playlist_$appWidgetId", playlist.id)
            .apply()
        // The explicit component means only PlaylistWidget receives the broadcast, and the ids
        // array limits the update to this one widget.
        sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).apply {
            component = ComponentName(this@PlaylistWidgetConfigActivity, PlaylistWidget::class.java)
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
        })
        // The home screen reads the widget id from this result intent; finishing right after hands
        // it back.
        setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        finish()
    }

    companion object {
        fun buildPlaylistListContent(
            playlists: SnapshotStateList<Playlist>,
            activity: PlaylistWidgetConfigActivity,
            scope: LazyListScope
        ) {
            // Items are keyed by playlist id, and LazyColumn requires those keys to be unique. The
            // click calls the private selectPlaylist, which is reachable because the companion
            // sits inside the class.
            scope.items(playlists, key = { it.id }) { playlist ->
                Text(
                    text = playlist.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { activity.selectPlaylist(playlist) }
                        .padding(vertical = 12.dp)
                )
            }
        }
    }
}
