/*
 * Turns a list index into the key of the song at that index; an out-of-range index throws.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import kotlin.jvm.internal.Lambda

internal class SearchItemsKey(private val key: (Song) -> Any, private val items: List<Song>) : Lambda<Any>(1) , (Int) -> Any{public override operator fun invoke(index: Int): Any
        = key(items[index])}
