package com.lanlavan.music.ui.screens

/** Returns null for every item. */
object HomeScreenNullKey : (Any?) -> Nothing? {
    /**
     * Ignores its argument; the Nothing? return type permits only null.
     */
    override fun invoke(obj: Any?): Nothing? = null
}
