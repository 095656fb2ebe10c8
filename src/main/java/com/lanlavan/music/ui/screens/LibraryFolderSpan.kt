/*
 * Passes items[index] to the span function; the generic invoke unboxes the index and rewraps the
 * returned field a.
 */
package com.lanlavan.music.ui.screens

import kotlin.jvm.internal.Lambda

class LibraryFolderSpan(
    private val span: T6.n_2,
    private val items: List<*>
) : Lambda<Any?>(2), T6.n_2 {
    override fun invoke(scope: Any?, index: Any?): Any? {
        val spanValue = invoke(scope as C.n_2, (index as Number).toInt())
        return C.b_2(spanValue)
    }

    fun invoke(
        scope: C.n_2,
        index: Int
    ): Long =
        (span.invoke(scope, items[index]) as C.b_2).a
}
