/*
 * Callback that writes the captured song into the shared showAddToPlaylistDialog state, replacing
 * whatever song or null was held there before.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import com.lanlavan.music.data.model.Song

internal class ShowAddToPlaylistAction(
        private val song: Song,
        private val showAddToPlaylistDialog: MutableState<Song?>
) : () -> Unit {
    private fun perform() {
        showAddToPlaylistDialog.value = song
    }

    override fun invoke() {
        perform()
    }
}
