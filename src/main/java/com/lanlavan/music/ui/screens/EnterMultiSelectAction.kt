/*
 * Callback that turns the shared multi-select flag on, then appends the captured song to the
 * selection list.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import com.lanlavan.music.data.model.Song

internal class EnterMultiSelectAction(
        private val selectedSongs: MutableList<Song>,
        private val song: Song,
        private val isMultiSelectActive: MutableState<Boolean>
) : () -> Unit {
    private fun perform() {
        isMultiSelectActive.value = true
        // There is no membership check, so a repeated call adds the song again.
        selectedSongs.add(song)
    }

    override fun invoke() {
        perform()
    }
}
