/*
 * Maps a list index to the key of items[index] by handing that item to key.
 */
package com.lanlavan.music.ui.screens

import kotlin.jvm.internal.Lambda

class MainDashboardItemKey(private val key: T6.k_2, private val items: List<*>) :
        Lambda<Any?>(1), T6.k_2 {
    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())

    fun invoke(index: Int): Any? = key.invoke(items[index])
}
