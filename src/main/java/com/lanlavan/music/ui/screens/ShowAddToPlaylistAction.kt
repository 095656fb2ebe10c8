/*
 * Writes its song into the given Compose state when invoked, replacing any song held there before.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import com.lanlavan.music.data.model.Song

internal class ShowAddToPlaylistAction(private val song: Song, private val showAddToPlaylistDialog: MutableState<Song?>) : () -> Unit {
    public override fun invoke() {
        showAddToPlaylistDialog.value = song
    }
}
