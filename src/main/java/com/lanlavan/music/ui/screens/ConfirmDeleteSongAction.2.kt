/*
 * Callback that stores the captured song in the shared songToDelete state, replacing any song or
 * null held there.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import com.lanlavan.music.data.model.Song

internal class ConfirmDeleteSongAction(
        private val song: Song,
        private val songToDelete: MutableState<Song?>
) : () -> Unit {
    private fun perform() {
        songToDelete.value = song
    }

    override fun invoke() {
        perform()
    }
}
