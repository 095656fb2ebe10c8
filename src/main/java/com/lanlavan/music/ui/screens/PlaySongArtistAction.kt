package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

/**
 * Plays the song with albumSongs as the queue, giving the queue type "ARTIST" and categoryName as
 * the queue id.
 */
internal class PlaySongArtistAction(private val viewModel: MusicPlayerViewModel, private val song: Song, private val albumSongs: List<Song>, private val categoryName: String) : () -> Unit {
    public override fun invoke() {
        viewModel.playSong(song = song, queue = albumSongs, queueType = "ARTIST", queueId = categoryName)
    }
}
