/*
 * Writes its song into the given rename state holder when invoked, just as ShowRenameDialogAction
 * does.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import com.lanlavan.music.data.model.Song

internal class ShowRenameDialogSortedAction(private val song: Song, private val showRenameDialogSong: MutableState<Song?>) : () -> Unit {
    public override fun invoke() {
        showRenameDialogSong.value = song
    }
}
