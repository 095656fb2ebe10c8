/*
 * Binds a song to its remove callback as a no-argument click action.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class RemoveSongAction(
    val onRemoveSong: (Song) -> Unit,
    val song: Song
) : () -> Unit {
    override fun invoke() {
        onRemoveSong(song)
        return
    }
}
