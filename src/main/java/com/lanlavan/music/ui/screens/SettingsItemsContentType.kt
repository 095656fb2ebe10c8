/*
 * Turns a list index into the content type of the colour entry at that index; an out-of-range
 * index throws.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

internal class SettingsItemsContentType(private val contentType: (Pair<String, Color>) -> Any?, private val items: List<Pair<String, Color>>) : Lambda<Any?>(1) , (Int) -> Any?{public override operator fun invoke(index: Int): Any?
        = contentType(items[index])}
