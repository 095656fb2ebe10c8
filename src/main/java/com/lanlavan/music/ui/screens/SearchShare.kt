/*
 * Binds a song to its share callback as a no-argument action.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchShare(
    val onShare: (Song) -> Unit,
    val song: Song
) : () -> Unit {
    override fun invoke() {
        onShare(song)
        return
    }
}
