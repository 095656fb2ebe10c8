/*
 * Binds one song to the add-to-playlist callback and passes that song to it on invoke.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchAddToPlaylistAction(private val onAddToPlaylist: (Song) -> Unit, private val song: Song) : () -> Unit{public override fun invoke() {
        onAddToPlaylist.invoke(song)
    }}
