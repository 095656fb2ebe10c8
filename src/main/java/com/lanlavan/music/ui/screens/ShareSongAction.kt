/*
 * Calls the given share function with its stored context and song each time it is invoked.
 */
package com.lanlavan.music.ui.screens

import android.content.Context
import com.lanlavan.music.data.model.Song

internal class ShareSongAction(private val shareSong: (Context, Song) -> Unit, private val context: Context, private val song: Song) : () -> Unit {
    public override fun invoke() {
        shareSong.invoke(context, song)
    }
}
