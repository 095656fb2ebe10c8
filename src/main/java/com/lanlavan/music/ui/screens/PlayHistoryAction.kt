/*
 * A no-argument callback that plays its captured song together with the supplied history entries.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.HistoryEntry
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class PlayHistoryAction(
    private val viewModel: MusicPlayerViewModel,
    private val song: Song,
    private val filteredAndSortedHistory: List<HistoryEntry>
) : () -> Unit {

    override fun invoke() {
        // Entries map through toSong in their given order, so the song list keeps the filtered,
        // sorted sequence.
        viewModel.playSong(
            song,
            filteredAndSortedHistory.map { it.toSong() },
            "HISTORY",
            "history"
        )
    }
}
