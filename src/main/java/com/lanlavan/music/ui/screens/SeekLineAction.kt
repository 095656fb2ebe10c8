/*
 * Holds one lyric line; invoking it calls onSeek with that line's timeMs.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.player.LyricLine

internal class SeekLineAction(
    private val onSeek: (Long) -> Unit,
    private val line: LyricLine
) : () -> Unit {
    override fun invoke() {
        onSeek(line.timeMs)
    }
}
