/*
 * Binds one song to the edit-metadata callback, giving a no-argument handler for it.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

class EditMetadataAction(private val onEditMetadata: (Song) -> Unit, private val song: Song) : () -> Unit {
    override fun invoke() { onEditMetadata(song) }
}
