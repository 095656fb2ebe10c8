/*
 * Wires drag detection for one playlist row: each drag event may shift songs in the shared list,
 * the end of a drag saves the whole order through the view model, and drag start and cancel do
 * nothing.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.pointer.PointerInputScope
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal suspend fun PointerInputScope.dragReorderPlaylist(viewModel: MusicPlayerViewModel, categoryName: String, playlistSongsList: SnapshotStateList<Song>, index: Int): Unit {
    detectDragGestures(onDragStart = IgnoreEffectParam, onDragEnd = ReorderPlaylistAction(viewModel = viewModel, categoryName = categoryName, playlistSongsList = playlistSongsList), onDragCancel = EmptyAction, onDrag = DragReorderHandler(index = index, playlistSongsList = playlistSongsList))
}
