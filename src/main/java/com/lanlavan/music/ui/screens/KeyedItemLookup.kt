package com.lanlavan.music.ui.screens

// Maps a lazy list index to the key of the item at that index.
class KeyedItemLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    /**
     * Indexing the list throws when the index is outside its bounds.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
