package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

class SongItemType(private val items: List<Song>) : (Int) -> Any? {

    // no content type; the item is still looked up
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an out-of-range index, matching SongItemKey.
        this.items[index]
        return null
    }
}
