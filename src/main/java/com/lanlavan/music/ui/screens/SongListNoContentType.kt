/*
 * Content-type function that returns null for any item, so all items share the same null type.
 */
package com.lanlavan.music.ui.screens

object SongListNoContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
