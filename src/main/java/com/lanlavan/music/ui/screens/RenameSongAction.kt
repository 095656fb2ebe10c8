/*
 * A no-argument callback that writes its captured song into the shared rename-dialog state,
 * replacing any earlier value.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import com.lanlavan.music.data.model.Song

internal class RenameSongAction(
    private val song: Song,
    private val showRenameDialogSongDelegate: MutableState<Song?>,
) : () -> Unit {

    override fun invoke() {
        showRenameDialogSongDelegate.value = song
    }
}
