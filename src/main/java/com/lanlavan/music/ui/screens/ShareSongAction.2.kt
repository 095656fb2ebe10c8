/*
 * Callback that calls the injected shareSong function with the captured context and song, which
 * does the actual sharing work.
 */
package com.lanlavan.music.ui.screens

import android.content.Context
import com.lanlavan.music.data.model.Song

internal class ShareSongAction(
        private val shareSong: (Context, Song) -> Unit,
        private val context: Context,
        private val song: Song
) : () -> Unit {
    private fun perform() {
        shareSong(context, song)
    }

    override fun invoke() {
        perform()
    }
}
