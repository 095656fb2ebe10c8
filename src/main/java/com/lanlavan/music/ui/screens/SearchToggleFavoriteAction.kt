/*
 * Binds one song to the favourite-toggle callback and passes it on invoke.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchToggleFavoriteAction(private val onToggleFavorite: (Song) -> Unit, private val song: Song) : () -> Unit{public override fun invoke() {
        onToggleFavorite.invoke(song)
    }}
