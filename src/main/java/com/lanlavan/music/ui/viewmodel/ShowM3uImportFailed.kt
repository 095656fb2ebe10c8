/*
 * Reports a failed M3U import in a short toast with the exception message, which reads "null" when
 * the exception has none.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MusicPlayerViewModel.showM3uImportFailed(context: Context, e: Exception) {
        withContext(Dispatchers.Main) {
            android.widget.Toast.makeText(context, "M3U Import failed: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
        }
    }
