/*
 * When invoked, stores its song in a shared Compose state holder as the one to delete.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import com.lanlavan.music.data.model.Song

internal class ConfirmDeleteSongAction(private val song: Song, private val songToDelete: MutableState<Song?>) : () -> Unit {
    public override fun invoke() {
        songToDelete.value = song
    }
}
