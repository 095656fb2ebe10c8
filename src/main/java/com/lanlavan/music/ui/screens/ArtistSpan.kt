/*
 * Adapts an item-based span function to the grid's index-based span callback by looking up
 * items[index]. An index outside items throws.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ArtistSpan(private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan, private val items: List<String>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) = span.invoke(scope, items[index])
}
