/*
 * Index-based key lookup for a song list: the key for index i is key(items[i]).
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

class SongListKey(private val key: Function1<Song, Any?>, private val items: List<Song>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
