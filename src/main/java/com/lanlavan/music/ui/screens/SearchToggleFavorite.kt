/*
 * Binds a song to its toggle-favorite callback as a single no-argument action.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchToggleFavorite(
    val onToggleFavorite: (Song) -> Unit,
    val song: Song
) : () -> Unit {
    override fun invoke() {
        onToggleFavorite(song)
        return
    }
}
