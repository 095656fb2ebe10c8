/*
 * Supplies a null key for any list item, whatever it is.
 */
package com.lanlavan.music.ui.screens

object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
