/*
 * Binds one song to the add-to-queue callback and passes it on invoke.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

internal class SearchAddToQueueAction(private val onAddToQueue: (Song) -> Unit, private val song: Song) : () -> Unit{public override fun invoke() {
        onAddToQueue.invoke(song)
    }}
