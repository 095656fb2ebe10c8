/*
 * Content-type function that returns null for every item it is given.
 */
package com.lanlavan.music.ui.screens

object AlbumGridNoContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
