/*
 * Binds a song to its reset-title callback as a no-argument action.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchResetTitle(
    val onResetTitle: (Song) -> Unit,
    val song: Song
) : () -> Unit {
    override fun invoke() {
        onResetTitle(song)
        return
    }
}
