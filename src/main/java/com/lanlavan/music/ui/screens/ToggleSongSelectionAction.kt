/*
 * Flips one song's membership in the shared selection list.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lanlavan.music.data.model.Song

internal class ToggleSongSelectionAction(private val selectedSongs: SnapshotStateList<Song>, private val song: Song) : () -> Unit {
    public override fun invoke() {
        // contains and remove use Song equality, so an equal copy counts as selected, and remove
        // drops only the first match.
        if (selectedSongs.contains(element = song))
            selectedSongs.remove(element = song)
        else
            selectedSongs.add(element = song)
    }
}
