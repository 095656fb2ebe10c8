/*
 * Gives every lyrics result row a null content type, though an out-of-range index still throws.
 */
package com.lanlavan.music.ui.screens

internal class LyricsSearchItemContentType(private val items: kotlin.collections.List<com.lanlavan.music.player.lyrics.LrcLibResponse>) : (kotlin.Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
