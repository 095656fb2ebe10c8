/*
 * Produces the item lambda for a lazy song list on a category screen. Each call reads the song at
 * the given index and works out its playing and selection state from the passed-in State holders.
 * It then hands SongListItem a set of remembered action objects. Each action object is created
 * once per set of remember keys and reused across recompositions until a key changes.
 */
package com.lanlavan.music.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

/** Builds the content of one row of the category's song list, looked up by index in [items]. */
internal fun CategoryDetailSongItem(
    items: List<Song>,
    viewModel: MusicPlayerViewModel,
    albumSongs: List<Song>,
    categoryName: String,
    context: Context,
    selectedSongs: SnapshotStateList<Song>,
    navController: NavController,
    currentSongDelegate: State<Song?>,
    showAddToPlaylistDialogDelegate: MutableState<Song?>,
    shareSong: (Context, Song) -> Unit,
    showTagEditorDialogSongDelegate: MutableState<Song?>,
    songToDeleteDelegate: MutableState<Song?>,
    showRenameDialogSongDelegate: MutableState<Song?>,
    isPlayingDelegate: State<Boolean>,
    isMultiSelectActiveDelegate: MutableState<Boolean>,
): @Composable LazyItemScope.(Int) -> Unit {
    // The returned lambda takes a row index, which must lie within items, since items[index]
    // throws otherwise.
    return { index ->
        val song = items[index]
        // These delegated reads happen inside the composable body, so the row recomposes when the
        // current song, playing flag or multi-select flag changes.
        val currentSong: Song? by currentSongDelegate
        val isPlaying: Boolean by isPlayingDelegate
        val isMultiSelectActive: Boolean by isMultiSelectActiveDelegate
        // Songs are matched by id rather than by object equality.
        val isCurrentSong = currentSong?.id == song.id

        // Arguments are positional, so their order must match SongListItem's parameter list. The
        // playing flag is true only for the current song, so every other row gets false even while
        // playback runs.
        SongListItem(
            song,
            remember(viewModel, song, albumSongs, categoryName) {
                // This one is also keyed on the album list and category name, so changing either
                // rebuilds the action.
                CategoryDetailSongAction1(viewModel, song, albumSongs, categoryName)
            },
            remember(viewModel, song) {
                CategoryDetailSongAction2(viewModel, song)
            },
            remember(song) {
                CategoryDetailSongAction3(song, showAddToPlaylistDialogDelegate)
            },
            remember(viewModel, song) {
                CategoryDetailSongAction4(viewModel, song)
            },
            remember(viewModel, song) {
                CategoryDetailSongAction5(viewModel, song)
            },
            remember(context, song) {
                CategoryDetailSongAction6(shareSong, context, song)
            },
            remember(song) {
                CategoryDetailSongAction7(song, showTagEditorDialogSongDelegate)
            },
            remember(viewModel, song) {
                CategoryDetailSongAction8(viewModel, song)
            },
            remember(song) {
                CategoryDetailSongAction9(song, songToDeleteDelegate)
            },
            remember(song) {
                CategoryDetailSongAction10(song, showRenameDialogSongDelegate)
            },
            remember(viewModel, song) {
                CategoryDetailSongAction11(viewModel, song)
            },
            isCurrentSong,
            isCurrentSong && isPlaying,
            isMultiSelectActive,
            selectedSongs.contains(song),
            remember(song) {
                // The contains check above is re-evaluated on each recomposition, while this
                // action keeps the same list for as long as the song key is unchanged.
                CategoryDetailSongAction12(selectedSongs, song)
            },
            remember(song) {
                CategoryDetailSongAction13(selectedSongs, song, isMultiSelectActiveDelegate)
            },
            remember(navController) {
                // This is keyed only on the navigation controller, so the action does not depend
                // on which song the row shows.
                CategoryDetailSongAction14(navController)
            }
        )
    }
}
