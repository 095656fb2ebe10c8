package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import d0.p_2

/**
 * Flips one song's selection: removes it from selectedSongs when contains reports it present, and
 * adds it otherwise.
 */
internal class ToggleSongSelectionAction(
    private val selectedSongs: p_2<Song>,
    private val song: Song
) : () -> Unit {
    override fun invoke() {
        if (selectedSongs.contains(song)) {
            selectedSongs.remove(song)
        } else {
            selectedSongs.add(song)
        }
    }
}
