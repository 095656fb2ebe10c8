package com.lanlavan.music.ui.screens

/** Maps a list position to the item key produced by [key] for that index and item. */
class ItemsIndexedKeyFunction(private val key: (Int, Any?) -> Any, private val items: List<Any?>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any {
        // The index must lie within items, otherwise the list lookup throws
        // IndexOutOfBoundsException.
        return key(index, items[index])
    }
}
