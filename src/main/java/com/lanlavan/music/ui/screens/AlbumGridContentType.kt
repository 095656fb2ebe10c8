/*
 * Turns a per-item content-type function into an index-based one by reading items[index]. An index
 * outside the list throws.
 */
package com.lanlavan.music.ui.screens

class AlbumGridContentType(private val contentType: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
