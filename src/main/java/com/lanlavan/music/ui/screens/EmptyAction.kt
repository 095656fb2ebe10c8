/*
 * A shared no-argument callback that does nothing, for event slots that need no action.
 */
package com.lanlavan.music.ui.screens

internal object EmptyAction : () -> Unit {
    public override fun invoke() {}
}
