/*
 * A no-argument callback that writes its song into the add-to-playlist state, so readers of that
 * state see a non-null song.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import com.lanlavan.music.data.model.Song

internal class ShowAddToPlaylistAction(
    private val song: Song,
    private val showAddToPlaylistDialogDelegate: MutableState<Song?>,
) : () -> Unit {

    override fun invoke() {
        showAddToPlaylistDialogDelegate.value = song
    }
}
