/*
 * Warns that no M3U entry matched a local song, using LENGTH_LONG where the other M3U toasts use
 * LENGTH_SHORT.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MusicPlayerViewModel.showM3uNoMatches(context: Context) {
        withContext(Dispatchers.Main) {
            android.widget.Toast.makeText(context, "No songs in the M3U file were found in your local music library.", android.widget.Toast.LENGTH_LONG).show()
        }
    }
