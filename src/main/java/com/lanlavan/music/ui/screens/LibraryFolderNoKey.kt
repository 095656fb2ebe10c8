/*
 * One-argument function that ignores its item and always returns null.
 */
package com.lanlavan.music.ui.screens

import kotlin.jvm.internal.Lambda

object LibraryFolderNoKey : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
