/*
 * Binds one song to the share callback and passes it on invoke.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchShareAction(private val onShare: (Song) -> Unit, private val song: Song) : () -> Unit{public override fun invoke() {
        onShare.invoke(song)
    }}
