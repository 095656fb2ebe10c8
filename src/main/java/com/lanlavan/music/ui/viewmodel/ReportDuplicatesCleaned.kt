/*
 * Passes the number of removed duplicates to a callback and returns only after that callback has
 * run.
 */
package com.lanlavan.music.ui.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MusicPlayerViewModel.reportDuplicatesCleaned(onResult: (Int) -> Unit, duplicatesCleaned: Int) {
        withContext(Dispatchers.Main) {
            // Hands the count over on Main.
            onResult(duplicatesCleaned)
        }
    }
