/*
 * Adapts a per-item span function to an index-based one. The index is resolved through items, and
 * the grid's span scope is passed on unchanged, so the span function can still read the scope's
 * values.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class AlbumGridSpan(private val span: Function2<LazyGridItemSpanScope, Any?, GridItemSpan>, private val items: List<Any?>) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(lc: LazyGridItemSpanScope, idx: Int): GridItemSpan {
        return span.invoke(lc, items[idx])
    }
}
