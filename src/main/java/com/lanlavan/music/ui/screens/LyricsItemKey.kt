/*
 * Maps an index to a key by passing the index and items[index] to key.
 */
package com.lanlavan.music.ui.screens

private class LyricsItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
