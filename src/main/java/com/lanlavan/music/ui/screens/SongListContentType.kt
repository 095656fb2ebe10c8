/*
 * Turns a per-song content-type function into an index-based one, returning
 * contentType(items[index]). An index outside items throws.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

class SongListContentType(private val contentType: Function1<Song, Any?>, private val items: List<Song>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
