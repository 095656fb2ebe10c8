/*
 * Turns multi-select on and adds its song to the shared selection list.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lanlavan.music.data.model.Song

internal class StartMultiSelectAction(private val selectedSongs: SnapshotStateList<Song>, private val song: Song, private val isMultiSelectActive: MutableState<Boolean>) : () -> Unit {
    public override fun invoke() {
        isMultiSelectActive.value = true
        // The song is appended without a membership check, so invoking twice lists it twice.
        selectedSongs.add(element = song)
    }
}
