/*
 * Maps a grid index to key(items[index]) for the genres grid.
 */
package com.lanlavan.music.ui.screens

// Genre grid arg holders
class GenreKey(private val key: (Any?) -> Any, private val items: List<String>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
