/*
 * Confirms an M3U import with a short toast naming the playlist; the count is the list's size, so
 * three ids read "with 3 songs".
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MusicPlayerViewModel.showM3uImported(context: Context, playlistName: String, matchedSongIds: List<String>) {
        withContext(Dispatchers.Main) {
            android.widget.Toast.makeText(context, "Imported '$playlistName' with ${matchedSongIds.size} songs successfully!", android.widget.Toast.LENGTH_SHORT).show()
        }
    }
