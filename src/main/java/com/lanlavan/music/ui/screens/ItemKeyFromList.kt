/*
 * Maps a list index to the key of the item there.
 */
package com.lanlavan.music.ui.screens

class ItemKeyFromList(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key.invoke(items[index])
}
