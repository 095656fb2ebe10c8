/*
 * Writes its song into the tag editor state holder when invoked, replacing any earlier song.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import com.lanlavan.music.data.model.Song

internal class ShowTagEditorAction(private val song: Song, private val showTagEditorDialogSong: MutableState<Song?>) : () -> Unit {
    public override fun invoke() {
        showTagEditorDialogSong.value = song
    }
}
