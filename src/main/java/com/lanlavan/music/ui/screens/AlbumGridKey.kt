/*
 * Turns a per-item key function into an index-based one, returning key(items[index]).
 */
package com.lanlavan.music.ui.screens

class AlbumGridKey(private val key: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
