/*
 * Moves one playlist row's song a single slot up or down the shared list whenever one drag event's
 * vertical movement passes 30 pixels.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import com.lanlavan.music.data.model.Song

internal class DragReorderHandler(private val index: Int, private val playlistSongsList: SnapshotStateList<Song>) : (PointerInputChange, Offset) -> Unit {
    public override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // Consumed so other pointer handlers do not also act on this event.
        change.consume()
        val dy: Float = dragAmount.y
        // A vertical drag beyond 30px moves the song one slot down or up
        if (dy > 30.0f && index < playlistSongsList.size - 1)
            // With index 2 of five songs, removing at 2 and then inserting at 3 swaps it with the
            // song below.
            playlistSongsList.add(index = index + 1, element = playlistSongsList.removeAt(index = index))
        else if (dy < -30.0f && index > 0)
            playlistSongsList.add(index = index - 1, element = playlistSongsList.removeAt(index = index))
    }
}
