/*
 * Renders one row of a song list by index. It reads the song at idx, decides whether that song is
 * the current one, wraps each per-song callback in a no-argument action object, and passes all of
 * them to SongListItem. Each action is remembered with its callback and the song as keys. A
 * recomposition with the same inputs reuses the same objects, while a new song or callback at this
 * position builds fresh ones.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.lanlavan.music.data.model.Song

class LibrarySongItem(private val items: List<Song>, private val currentSong: Song?, private val onPlaySong: Function1<Song, Unit>, private val onToggleFavorite: Function1<Song, Unit>, private val onAddToPlaylist: Function1<Song, Unit>, private val onPlayNext: Function1<Song, Unit>, private val onAddToQueue: Function1<Song, Unit>, private val onShare: Function1<Song, Unit>, private val onEditMetadata: Function1<Song, Unit>, private val onHide: Function1<Song, Unit>, private val onDelete: Function1<Song, Unit>, private val onRename: Function1<Song, Unit>, private val onResetTitle: Function1<Song, Unit>, private val isPlaybackActive: Boolean) {
    @Composable
    operator fun invoke(lc: LazyItemScope, idx: Int) {
        val song = items[idx]
        // The match is by id, not by object equality, so a different Song instance with the same
        // id still counts as the current song.
        val isCurrent = currentSong?.id == song.id
        val playSong = remember(onPlaySong, song) { PlaySongAction(onPlaySong, song) }
        val toggleFavorite = remember(onToggleFavorite, song) { ToggleFavoriteAction(onToggleFavorite, song) }
        val addToPlaylist = remember(onAddToPlaylist, song) { AddToPlaylistAction(onAddToPlaylist, song) }
        val playNext = remember(onPlayNext, song) { PlayNextAction(onPlayNext, song) }
        val addToQueue = remember(onAddToQueue, song) { AddToQueueAction(onAddToQueue, song) }
        val share = remember(onShare, song) { ShareAction(onShare, song) }
        val editMetadata = remember(onEditMetadata, song) { EditMetadataAction(onEditMetadata, song) }
        val hide = remember(onHide, song) { HideAction(onHide, song) }
        val delete = remember(onDelete, song) { DeleteAction(onDelete, song) }
        val rename = remember(onRename, song) { RenameAction(onRename, song) }
        val resetTitle = remember(onResetTitle, song) { ResetTitleAction(onResetTitle, song) }
        // The last flag is true only when this row is current and playback is active. A paused
        // current song therefore passes true for isCurrent but false for this flag.
        SongListItem(song, playSong, toggleFavorite, addToPlaylist, playNext, addToQueue, share, editMetadata, hide, delete, rename, resetTitle, isCurrent, isCurrent && isPlaybackActive)
    }
}
