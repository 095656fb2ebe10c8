package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

/**
 * Fixes the song at construction, so the row gets a no-argument add-to-playlist action.
 */
class AddToPlaylistAction(private val onAddToPlaylist: (Song) -> Unit, private val song: Song) : () -> Unit {
    override fun invoke() { onAddToPlaylist(song) }
}
