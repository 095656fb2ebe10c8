/*
 * Produces the per-index row lambda for a lazy list of songs. For each index it casts the item to
 * Song, marks the row current when its id matches currentSong's, and turns every row action into a
 * call of the matching callback with that song. A tap plays the song with recentlyAddedSongs as
 * the accompanying list.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.lanlavan.music.data.model.Song

/**
 * Every entry in items must be a Song, or the cast throws ClassCastException. isPlaying is true
 * only on the current row while isPlaybackActive is true.
 */
fun SongItemContent(
    items: List<Any?>,
    currentSong: Song?,
    onPlaySong: (Song, List<Song>) -> Unit,
    recentlyAddedSongs: List<Song>,
    onToggleFavorite: (Song) -> Unit,
    onAddToPlaylist: (Song) -> Unit,
    onPlayNext: (Song) -> Unit,
    onAddToQueue: (Song) -> Unit,
    onShare: (Song) -> Unit,
    onEditMetadata: (Song) -> Unit,
    onHide: (Song) -> Unit,
    onDelete: (Song) -> Unit,
    onRename: (Song) -> Unit,
    onResetTitle: (Song) -> Unit,
    isPlaybackActive: Boolean
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val song = items[index] as Song
    val isItemCurrent = currentSong?.id == song.id

    SongListItem(
        song = song,
        onClick = { onPlaySong(song, recentlyAddedSongs) },
        onFavoriteClick = { onToggleFavorite(song) },
        onAddToPlaylist = { onAddToPlaylist(song) },
        onPlayNext = { onPlayNext(song) },
        onAddToQueue = { onAddToQueue(song) },
        onShare = { onShare(song) },
        onEditMetadata = { onEditMetadata(song) },
        onHide = { onHide(song) },
        onDelete = { onDelete(song) },
        onRename = { onRename(song) },
        onResetTitle = { onResetTitle(song) },
        isCurrentSong = isItemCurrent,
        isPlaying = if (isItemCurrent) isPlaybackActive else false
    )
}
