/*
 * Starts one song playing with the given list as its queue.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel
import java.util.Locale

internal class PlaySongSortedAction(private val viewModel: MusicPlayerViewModel, private val song: Song, private val filteredAndSortedSongs: List<Song>, private val type: String, private val categoryName: String) : () -> Unit {
    public override fun invoke() {
        // Locale.ROOT makes the uppercasing of the type the same under any device locale, so
        // "album" always becomes "ALBUM".
        viewModel.playSong(song = song, queue = filteredAndSortedSongs, queueType = type.uppercase(locale = Locale.ROOT), queueId = categoryName)
    }
}
