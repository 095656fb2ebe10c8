package com.lanlavan.music.ui.screens

// Holder classes for the artists grid's key / contentType / span; this one returns null for every item
object ArtistNullKey : (Any?) -> Any? {
    /**
     * Ignores its argument; the result is null for every item, including a null one.
     */
    override fun invoke(item: Any?): Any? = null
}
