/*
 * Tells the user in a short toast that an M3U file had no usable entries, shown on the Main
 * dispatcher.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MusicPlayerViewModel.showM3uEmpty(context: Context) {
        withContext(Dispatchers.Main) {
            android.widget.Toast.makeText(context, "The M3U file is empty or invalid.", android.widget.Toast.LENGTH_SHORT).show()
        }
    }
