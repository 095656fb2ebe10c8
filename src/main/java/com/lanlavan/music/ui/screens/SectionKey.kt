/*
 * Maps a grid index to key(items[index]) for section items.
 */
package com.lanlavan.music.ui.screens

class SectionKey(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
