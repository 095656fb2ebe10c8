/*
 * A no-argument callback that flips its song's membership in selectedSongs, removing it if present
 * and otherwise adding it.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import d0.p_2

internal class ToggleSongSelectionAction(
    private val selectedSongs: p_2<Song>,
    private val song: Song,
) : () -> Unit {

    override fun invoke() {
        if (song in selectedSongs) {
            selectedSongs.remove(song)
        } else {
            selectedSongs.add(song)
        }
    }
}
