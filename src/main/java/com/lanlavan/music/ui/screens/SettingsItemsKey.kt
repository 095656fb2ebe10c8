/*
 * Turns a list index into the key of the colour entry at that index; an out-of-range index throws.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

internal class SettingsItemsKey(private val key: (Pair<String, Color>) -> Any, private val items: List<Pair<String, Color>>) : Lambda<Any>(1) , (Int) -> Any{public override operator fun invoke(index: Int): Any
        = key(items[index])}
