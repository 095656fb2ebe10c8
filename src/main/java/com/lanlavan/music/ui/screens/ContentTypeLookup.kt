package com.lanlavan.music.ui.screens

// Maps a lazy list index to the content type of the item at that index.
class ContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    /**
     * Indexing the list throws when the index is outside its bounds.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
