/*
 * Reports a finished integrity check by passing the count of missing songs to the caller's
 * callback.
 */
package com.lanlavan.music.ui.viewmodel

import com.lanlavan.music.data.model.Song

internal class CheckLibraryIntegritySuccess(
    private val onResult: (Int) -> Unit,
    private val missingSongs: List<Song>
) {
    suspend operator fun invoke() {
        onResult.invoke(missingSongs.size)
    }
}
