/*
 * Looks up the section item at an index and returns contentType of it.
 */
package com.lanlavan.music.ui.screens

class SectionContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
