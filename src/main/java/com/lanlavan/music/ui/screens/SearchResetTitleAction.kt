/*
 * Binds one song to the reset-title callback and passes it on invoke.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchResetTitleAction(private val onResetTitle: (Song) -> Unit, private val song: Song) : () -> Unit{public override fun invoke() {
        onResetTitle.invoke(song)
    }}
