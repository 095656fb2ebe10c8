/*
 * Binds one song to the play callback and passes it on invoke.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchPlaySongAction(private val onPlaySong: (Song) -> Unit, private val song: Song) : () -> Unit{public override fun invoke() {
        onPlaySong.invoke(song)
    }}
