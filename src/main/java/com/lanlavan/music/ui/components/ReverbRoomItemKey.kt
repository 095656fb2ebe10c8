/*
 * Maps a list index to the key computed for its item.
 */
package com.lanlavan.music.ui.components

class ReverbRoomItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
