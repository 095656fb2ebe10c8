/*
 * Maps a list index to the content type of items[index] by passing that item to contentType.
 */
package com.lanlavan.music.ui.screens

import kotlin.jvm.internal.Lambda

class LibraryFolderContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())

    fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
