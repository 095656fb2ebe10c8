/*
 * A no-argument callback that writes its song into the tag-editor state, and invoking it again
 * just writes the same value.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import com.lanlavan.music.data.model.Song

internal class ShowTagEditorAction(
    private val song: Song,
    private val showTagEditorDialogSongDelegate: MutableState<Song?>,
) : () -> Unit {

    override fun invoke() {
        showTagEditorDialogSongDelegate.value = song
    }
}
