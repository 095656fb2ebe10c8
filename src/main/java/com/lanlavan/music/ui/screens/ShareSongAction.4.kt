/*
 * A no-argument callback that passes its captured context and song, in that order, to the injected
 * share function.
 */
package com.lanlavan.music.ui.screens

import android.content.Context
import com.lanlavan.music.data.model.Song

internal class ShareSongAction(
    private val shareSong: (Context, Song) -> Unit,
    private val context: Context,
    private val song: Song,
) : () -> Unit {

    override fun invoke() {
        shareSong(context, song)
    }
}
