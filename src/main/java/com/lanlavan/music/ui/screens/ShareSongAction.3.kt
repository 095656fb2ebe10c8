/*
 * Shares the captured song by passing it and the held Context to the supplied share function.
 */
package com.lanlavan.music.ui.screens

import android.content.Context

import com.lanlavan.music.data.model.Song

internal class ShareSongAction(
    private val shareSong: (Context, Song) -> Unit,
    private val context: Context,
    private val song: Song
) : () -> Unit {
    override fun invoke() {
        shareSong.invoke(context, song)
    }
}
