package com.lanlavan.music.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.lanlavan.music.data.model.Song

/**
 * 搜索页面歌曲项的内容
 */
internal fun SearchItemsContent(
    items: List<Song>,
    currentSong: Song?,
    onPlaySong: (Song) -> Unit,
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
    val song = items[index]
    val isActive = currentSong?.id == song.id
    // Each action is remembered per callback and song so the item can skip recomposition
    SongListItem(
        song,
        remember(onPlaySong, song) { SearchPlaySongAction(onPlaySong, song) },
        remember(onToggleFavorite, song) { SearchToggleFavoriteAction(onToggleFavorite, song) },
        remember(onAddToPlaylist, song) { SearchAddToPlaylistAction(onAddToPlaylist, song) },
        remember(onPlayNext, song) { SearchPlayNextAction(onPlayNext, song) },
        remember(onAddToQueue, song) { SearchAddToQueueAction(onAddToQueue, song) },
        remember(onShare, song) { SearchShareAction(onShare, song) },
        remember(onEditMetadata, song) { SearchEditMetadataAction(onEditMetadata, song) },
        remember(onHide, song) { SearchHideAction(onHide, song) },
        remember(onDelete, song) { SearchDeleteAction(onDelete, song) },
        remember(onRename, song) { SearchRenameAction(onRename, song) },
        remember(onResetTitle, song) { SearchResetTitleAction(onResetTitle, song) },
        isActive,
        isActive && isPlaybackActive
    )
}
