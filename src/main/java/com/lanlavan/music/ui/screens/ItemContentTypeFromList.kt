/*
 * Maps a list index to the content type of the item at that index.
 */
package com.lanlavan.music.ui.screens

class ItemContentTypeFromList(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType.invoke(items[index])
}
