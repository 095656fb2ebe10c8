/*
 * Content-type lookup that reads the row at the index, then returns null for every row.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.player.lyrics.SyncedLine

private data class LyricsItemTypeFunction(private val items: List<SyncedLine>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
