package com.lanlavan.music.ui.screens

import kotlin.jvm.internal.Lambda

object LibraryFolderNoKey : Lambda<Any?>(1), T6.k_2 {
    /**
     * Ignores its argument and always returns null, whatever item is passed.
     */
    override fun invoke(item: Any?): Nothing? = null
}
