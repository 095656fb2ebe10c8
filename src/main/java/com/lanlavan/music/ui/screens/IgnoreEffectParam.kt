/*
 * A shared callback that takes an offset and ignores it.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.ui.geometry.Offset

internal object IgnoreEffectParam : (Offset) -> Unit {
    public override fun invoke(it: Offset) {}
}
