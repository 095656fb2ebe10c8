/*
 * Forwards every list that the repository's song flow for the playlist emits, suspending until it
 * completes; a null id emits one empty list.
 */
package com.lanlavan.music.ui.viewmodel

import com.lanlavan.music.data.model.Song
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun FlowCollector<List<Song>>.emitSongsForPlaylist(
    viewModel: MusicPlayerViewModel,
    playlistId: String?,
) {
    emitAll(
        playlistId?.let { id -> viewModel.repository.getSongsForPlaylist(id) } ?: flowOf(
            emptyList()
        )
    )
}
