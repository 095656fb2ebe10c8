/*
 * Binds a song to its add-to-playlist callback as a no-argument action.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchAddToPlaylist(
    val onAddToPlaylist: (Song) -> Unit,
    val song: Song
) : () -> Unit {
    override fun invoke() {
        onAddToPlaylist(song)
        return
    }
}
