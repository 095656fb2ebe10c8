/*
 * Creates a row factory for each adapter binding, taking the playlist id from the intent or
 * defaulting to favorites.
 */
package com.lanlavan.music.widget.playlist

import android.content.Intent
import android.widget.RemoteViewsService

class PlaylistRemoteViewsService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        val playlistId = intent.getStringExtra("playlist_id") ?: "favorites"
        return PlaylistRemoteViewsFactory(applicationContext, playlistId)
    }
}
