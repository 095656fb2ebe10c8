package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Playlist
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class AddSongToPlaylistAction(
    private val viewModel: MusicPlayerViewModel,
    private val playlist: Playlist,
    private val targetSong: Song,
    private val showAddToPlaylistDialog: T.c0_2
) : T6.a_2 {
    /**
     * The dialog state is set to null only after addSongToPlaylist returns. If that call throws,
     * the dialog stays set.
     */
    override fun invoke(): Any? {
        viewModel.addSongToPlaylist(playlist.id, targetSong.id)
        setShowAddToPlaylistDialog(showAddToPlaylistDialog, null)
        return F6.C_2.a
    }
}
