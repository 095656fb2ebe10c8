/*
 * Opens the add-to-playlist dialog by storing the captured song in the shared dialog state, which
 * marks it as the target.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState

import com.lanlavan.music.data.model.Song

internal class ShowAddToPlaylistAction(
    private val song: Song,
    private val showAddToPlaylistDialogDelegate: MutableState<Song?>
) : () -> Unit {
    override fun invoke() {
        showAddToPlaylistDialogDelegate.value = song
    }
}
