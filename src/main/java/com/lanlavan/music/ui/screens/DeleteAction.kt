/*
 * Binds one song to the delete callback, giving a no-argument handler that calls onDelete(song).
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

class DeleteAction(private val onDelete: (Song) -> Unit, private val song: Song) : () -> Unit {
    override fun invoke() { onDelete(song) }
}
