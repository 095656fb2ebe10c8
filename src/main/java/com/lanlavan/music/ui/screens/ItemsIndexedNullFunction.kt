package com.lanlavan.music.ui.screens

/** Content type lookup for indexed items: reads the item and always reports no content type. */
class ItemsIndexedNullFunction(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The read is kept for its bounds check, so a bad index still throws.
        items[index]
        return null
    }
}
