/*
 * Opens the rename dialog by storing the captured song in the shared rename dialog state when
 * invoked.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState

import com.lanlavan.music.data.model.Song

internal class ShowRenameDialogAction(
    private val song: Song,
    private val showRenameDialogSongDelegate: MutableState<Song?>
) : () -> Unit {
    override fun invoke() {
        showRenameDialogSongDelegate.value = song
    }
}
