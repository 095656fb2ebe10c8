/*
 * Binds one song to the play-next callback and passes it on invoke.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchPlayNextAction(private val onPlayNext: (Song) -> Unit, private val song: Song) : () -> Unit{public override fun invoke() {
        onPlayNext.invoke(song)
    }}
