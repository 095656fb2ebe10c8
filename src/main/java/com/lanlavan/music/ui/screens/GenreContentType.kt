/*
 * Looks up the genre name at an index and returns contentType of it.
 */
package com.lanlavan.music.ui.screens

class GenreContentType(private val contentType: (Any?) -> Any?, private val items: List<String>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
