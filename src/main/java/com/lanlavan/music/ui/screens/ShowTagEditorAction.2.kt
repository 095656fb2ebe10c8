/*
 * Callback that writes the captured song into the shared showTagEditorDialogSong state, replacing
 * whatever song or null was held there before.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import com.lanlavan.music.data.model.Song

internal class ShowTagEditorAction(
        private val song: Song,
        private val showTagEditorDialogSong: MutableState<Song?>
) : () -> Unit {
    private fun perform() {
        showTagEditorDialogSong.value = song
    }

    override fun invoke() {
        perform()
    }
}
