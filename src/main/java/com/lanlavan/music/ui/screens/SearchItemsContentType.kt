/*
 * Turns a list index into the content type of the song at that index; an index outside items
 * throws.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import kotlin.jvm.internal.Lambda

internal class SearchItemsContentType(private val contentType: (Song) -> Any?, private val items: List<Song>) : Lambda<Any?>(1) , (Int) -> Any?{public override operator fun invoke(index: Int): Any?
        = contentType(items[index])}
