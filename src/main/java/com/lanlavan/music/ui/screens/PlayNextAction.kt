/*
 * Binds one song to a play-next callback, which runs when invoked.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class PlayNextAction(private val onPlayNext: (Song) -> Unit, private val song: Song) : () -> Unit {
    /**
     * Builds that callback from the view model's playNext for callers that have no callback of
     * their own.
     */
    constructor(viewModel: MusicPlayerViewModel, song: Song) : this({ viewModel.playNext(song = it) }, song)

    public override fun invoke() { onPlayNext(song) }
}
