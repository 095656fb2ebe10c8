/*
 * Shows a short success toast after database optimization, moving onto the Main dispatcher first
 * so background callers can use it.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MusicPlayerViewModel.showDatabaseOptimized(context: Context) {
        withContext(Dispatchers.Main) {
            android.widget.Toast.makeText(context, "Database optimized successfully!", android.widget.Toast.LENGTH_SHORT).show()
        }
    }
