/*
 * Toggles the captured song in the shared selection list, removing it if present and appending it
 * otherwise. For example, [] becomes [song], then [] again.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class ToggleSongSelectionAction(private val selectedSongs: MutableList<Song>, private val song: Song) :
    () -> Unit {
    private fun perform() {
        if (selectedSongs.contains(song)) selectedSongs.remove(song) else selectedSongs.add(song)
    }

    override fun invoke() {
        perform()
    }
}
