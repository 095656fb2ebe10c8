/*
 * Callable that seeks playback to the given lyric line's start time when invoked.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.player.lyrics.SyncedLine

internal data class LyricLineSeekAction(private val onSeek: (Long) -> Unit, private val line: SyncedLine) : () -> Unit {
    override fun invoke() {
        onSeek(line.startMs)
    }
}
