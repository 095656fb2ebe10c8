/*
 * Binds one song to the rename callback and passes it on invoke.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchRenameAction(private val onRename: (Song) -> Unit, private val song: Song) : () -> Unit{public override fun invoke() {
        onRename.invoke(song)
    }}
