/*
 * Binds one song to a queue-adding callback, which runs when invoked.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class AddToQueueAction(private val onAddToQueue: (Song) -> Unit, private val song: Song) : () -> Unit {
    /**
     * Builds that callback from the view model's addToQueue for callers that have no callback of
     * their own.
     */
    constructor(viewModel: MusicPlayerViewModel, song: Song) : this({ viewModel.addToQueue(song = it) }, song)

    public override fun invoke() { onAddToQueue(song) }
}
