/*
 * Opens the tag editor by storing the captured song in the shared tag editor dialog state when
 * invoked.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState

import com.lanlavan.music.data.model.Song

internal class ShowTagEditorAction(
    private val song: Song,
    private val showTagEditorDialogSongDelegate: MutableState<Song?>
) : () -> Unit {
    override fun invoke() {
        showTagEditorDialogSongDelegate.value = song
    }
}
