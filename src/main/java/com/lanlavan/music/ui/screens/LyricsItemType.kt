/*
 * Gives every index a null type; items[index] is still read, so an out-of-range index throws.
 */
package com.lanlavan.music.ui.screens

private class LyricsItemType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
