/*
 * One-argument function that ignores its item and always returns null.
 */
package com.lanlavan.music.ui.screens

import kotlin.jvm.internal.Lambda

object MainDashboardItemNoKey : Lambda<Any?>(1), T6.k_2 {
    override fun invoke(item: Any?): Nothing? = null
}
