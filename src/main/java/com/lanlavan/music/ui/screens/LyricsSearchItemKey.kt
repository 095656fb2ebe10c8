/*
 * Turns a key function that takes an index and a result into an index-only lookup by reading items
 * at that index.
 */
package com.lanlavan.music.ui.screens

private class LyricsSearchItemKey(
    private val key: (Int, com.lanlavan.music.player.lyrics.LrcLibResponse) -> Any,
    private val items: kotlin.collections.List<com.lanlavan.music.player.lyrics.LrcLibResponse>
) : (kotlin.Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
