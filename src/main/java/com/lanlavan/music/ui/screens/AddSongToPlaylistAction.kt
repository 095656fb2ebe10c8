/*
 * Callable click action that asks the view model to add targetSong to playlist, passing only their
 * ids.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import com.lanlavan.music.data.model.Playlist
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class AddSongToPlaylistAction(
    private val viewModel: MusicPlayerViewModel,
    private val playlist: Playlist,
    private val targetSong: Song,
    private val showAddToPlaylistDialog: MutableState<Song?>
) : () -> Unit {
    override fun invoke() {
        viewModel.addSongToPlaylist(playlist.id, targetSong.id)
        // The dialog state is cleared after the add call, so the dialog closes once the request is
        // issued.
        showAddToPlaylistDialog.value = null
    }
}
