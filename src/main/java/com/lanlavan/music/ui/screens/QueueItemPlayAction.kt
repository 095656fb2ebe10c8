/*
 * No-argument callback bound to one Song; invoking it passes that song to onPlayQueueSong.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

private class QueueItemPlayAction(
    private val onPlayQueueSong: (Song) -> Unit,
    private val song: Song
) : () -> Unit {
    override fun invoke() {
        onPlayQueueSong(song)
    }
}
