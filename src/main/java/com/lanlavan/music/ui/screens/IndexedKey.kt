/*
 * Adapts a per-item key function into a lookup by list index.
 */
package com.lanlavan.music.ui.screens

class IndexedKey(
    val key: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
