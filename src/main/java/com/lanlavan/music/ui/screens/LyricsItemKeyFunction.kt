/*
 * Adapts a key function that takes an index and a line into an index-only key lookup for the list.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.player.lyrics.SyncedLine

private data class LyricsItemKeyFunction(private val key: (index: Int, item: SyncedLine) -> Any, private val items: List<SyncedLine>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
