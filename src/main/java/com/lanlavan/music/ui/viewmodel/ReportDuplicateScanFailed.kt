/*
 * Shows a short toast with the duplicate scan's exception message, switching to the Main
 * dispatcher before touching Toast.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MusicPlayerViewModel.reportDuplicateScanFailed(context: Context, e: Exception) {
        withContext(Dispatchers.Main) {
            android.widget.Toast.makeText(context, "Duplicate scan failed: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
        }
    }
