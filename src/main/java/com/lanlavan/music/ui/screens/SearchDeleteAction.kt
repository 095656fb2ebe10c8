/*
 * Binds one song to the delete callback and passes it on invoke.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchDeleteAction(private val onDelete: (Song) -> Unit, private val song: Song) : () -> Unit{public override fun invoke() {
        onDelete.invoke(song)
    }}
