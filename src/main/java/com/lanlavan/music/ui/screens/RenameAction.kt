package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

/**
 * Fixes the song at construction, so the row gets a no-argument rename action.
 */
class RenameAction(private val onRename: (Song) -> Unit, private val song: Song) : () -> Unit {
    override fun invoke() { onRename(song) }
}
