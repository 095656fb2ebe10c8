/*
 * Binds one song to the edit-metadata callback and passes that song to it on each invoke.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchEditMetadataAction(private val onEditMetadata: (Song) -> Unit, private val song: Song) : () -> Unit{public override fun invoke() {
        onEditMetadata.invoke(song)
    }}
