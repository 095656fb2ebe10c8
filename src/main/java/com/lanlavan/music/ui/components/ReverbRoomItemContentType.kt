/*
 * Maps a list index to its item's content type for lazy list callbacks.
 */
package com.lanlavan.music.ui.components

class ReverbRoomItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
