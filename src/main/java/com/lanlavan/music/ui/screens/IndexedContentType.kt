/*
 * Adapts a per-item content-type function into a lookup by list index.
 */
package com.lanlavan.music.ui.screens

class IndexedContentType(
    val contentType: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
