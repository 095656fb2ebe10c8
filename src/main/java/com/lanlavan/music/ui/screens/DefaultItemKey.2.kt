package com.lanlavan.music.ui.screens

// Default per-item function for lazy list items: yields null for every item.
object DefaultItemKey : (Any?) -> Nothing? {

    /**
     * Returning null means no custom key is supplied for any item.
     */
    override fun invoke(item: Any?): Nothing? = null
}
