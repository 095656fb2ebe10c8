/*
 * Maps a list index to the key of items[index] by passing that item to the key function.
 */
package com.lanlavan.music.ui.screens

import kotlin.jvm.internal.Lambda

class LibraryFolderKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())

    fun invoke(index: Int): Any? = key.invoke(items[index])
}
