package com.lanlavan.music.ui.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MusicPlayerViewModel.reportDuplicatesCleaned(onResult: (Int) -> Unit, duplicatesCleaned: kotlin.jvm.internal.Ref.IntRef) {
        withContext(Dispatchers.Main) {
            // Reads the ref's current element and hands it over on Main.
            onResult(duplicatesCleaned.element)
        }
    }
