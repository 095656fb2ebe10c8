/*
 * A key function that ignores its item and always returns null.
 */
package com.lanlavan.music.ui.screens

object NoKey : (Any?) -> Nothing? {
    override operator fun invoke(item: Any?): Nothing? = null
}
