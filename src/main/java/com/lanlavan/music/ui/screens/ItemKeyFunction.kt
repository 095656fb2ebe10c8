package com.lanlavan.music.ui.screens

/** Maps a list index to the key of the item at that index. */
class ItemKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Index must lie within items, else IndexOutOfBoundsException is thrown.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
