/*
 * Renders one listening-history row by turning the entry at a given index into a Song and passing
 * it, with callbacks, to SongListItem. Some callbacks call the view model directly. Others only
 * set caller-owned state holders to the row's song or entry, leaving the response to the caller.
 * Selection changes go into the shared selectedSongs list.
 */
package com.lanlavan.music.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController
import com.lanlavan.music.data.model.HistoryEntry
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel
import java.text.SimpleDateFormat

/** Renders one row of the listening-history list. */
internal class HistoryEntryItem(
    private val items: List<HistoryEntry>,
    private val viewModel: MusicPlayerViewModel,
    private val filteredAndSortedHistory: List<HistoryEntry>,
    private val context: Context,
    private val selectedSongs: SnapshotStateList<Song>,
    private val navController: NavController,
    private val currentSongDelegate: State<Song?>,
    private val showAddToPlaylistDialogDelegate: MutableState<Song?>,
    private val shareSong: (Context, Song) -> Unit,
    private val showTagEditorDialogSongDelegate: MutableState<Song?>,
    private val historyEntryToDeleteDelegate: MutableState<HistoryEntry?>,
    private val showRenameDialogSongDelegate: MutableState<Song?>,
    private val isPlayingDelegate: State<Boolean>,
    private val isMultiSelectActiveDelegate: MutableState<Boolean>,
    private val timeFormat: SimpleDateFormat,
    private val dateFormat: SimpleDateFormat,
) {
    /**
     * Reads currentSongDelegate, isPlayingDelegate, isMultiSelectActiveDelegate and selectedSongs
     * during composition, so the row recomposes when any of them changes.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be valid for items, or this throws; playback instead uses
        // filteredAndSortedHistory.
        val entry = items[index]
        val song = entry.toSong()
        val current = currentSongDelegate.value
        // Only ids are compared, so a history entry converted to a new Song object still counts as
        // current.
        val isCurrentSong = current?.id == song.id

        // isPlaying is true only for the current row while the play flag is set. Delete stores the
        // HistoryEntry rather than the Song. Long press turns on multi-select and adds the song
        // only if absent, so repeated presses never add duplicates. Toggling selection adds or
        // removes the song based on contains, which uses Song equality.
        SongListItem(
            song = song,
            onClick = PlayHistoryAction(viewModel, song, filteredAndSortedHistory),
            onFavoriteClick = { viewModel.toggleFavorite(song) },
            onAddToPlaylist = { showAddToPlaylistDialogDelegate.value = song },
            onPlayNext = { viewModel.playNext(song) },
            onAddToQueue = { viewModel.addToQueue(song) },
            onShare = { shareSong(context, song) },
            onEditMetadata = { showTagEditorDialogSongDelegate.value = song },
            onHide = { viewModel.hideSong(song) },
            onDelete = { historyEntryToDeleteDelegate.value = entry },
            onRename = { showRenameDialogSongDelegate.value = song },
            onResetTitle = { viewModel.resetSongTitle(song) },
            isCurrentSong = isCurrentSong,
            isPlaying = isCurrentSong && isPlayingDelegate.value,
            isMultiSelectActive = isMultiSelectActiveDelegate.value,
            isSelected = selectedSongs.contains(song),
            onToggleSelection = {
                if (selectedSongs.contains(song)) selectedSongs.remove(song) else selectedSongs.add(song)
            },
            onLongPress = {
                isMultiSelectActiveDelegate.value = true
                if (!selectedSongs.contains(song)) selectedSongs.add(song)
            },
            onNavigateToPlayer = { navController.navigate("player") },
            metadataText = "Played: ${formatLastPlayed(timeFormat, dateFormat, entry.playedTimestamp)}",
        )
    }
}
