/*
 * Turns a lazy-list position into a key by passing the index and its song to `key`.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

class QueueSongKeyLambda(
    private val key: (Int, Song) -> Any?,
    private val items: List<Song>,
) : (Any?) -> Any? {
    override fun invoke(position: Any?): Any? {
        // A non-`Number` position throws on the cast.
        val index = (position as Number).toInt()
        return key(index, items[index])
    }
}
