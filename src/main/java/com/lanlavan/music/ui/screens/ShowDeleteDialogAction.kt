/*
 * Opens the delete confirmation by storing the captured song in the shared songToDelete state when
 * invoked.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState

import com.lanlavan.music.data.model.Song

internal class ShowDeleteDialogAction(
    private val song: Song,
    private val songToDeleteDelegate: MutableState<Song?>
) : () -> Unit {
    override fun invoke() {
        songToDeleteDelegate.value = song
    }
}
