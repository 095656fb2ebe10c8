/*
 * Returns null for every item, so lazy lists fall back to position-based keys.
 */
package com.lanlavan.music.ui.components

object ReverbRoomItemKeyNull : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
