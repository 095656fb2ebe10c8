/*
 * Maps a list index to the key computed from that index and its song.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

class SongItemKey(private val key: (Int, Song) -> Any, private val items: List<Song>) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return this.key.invoke(index, this.items[index])
    }
}
