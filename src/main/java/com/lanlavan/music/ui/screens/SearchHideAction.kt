/*
 * Binds one song to the hide callback and passes it on invoke.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchHideAction(private val onHide: (Song) -> Unit, private val song: Song) : () -> Unit{public override fun invoke() {
        onHide.invoke(song)
    }}
