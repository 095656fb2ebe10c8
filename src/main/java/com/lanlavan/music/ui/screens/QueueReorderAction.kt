/*
 * Calls onReorderQueue with index and index - 1, so index 0 passes -1 as the second argument.
 */
package com.lanlavan.music.ui.screens

private class QueueReorderAction(
    private val onReorderQueue: (Int, Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onReorderQueue(index, index - 1)
    }
}
