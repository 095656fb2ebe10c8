/*
 * Pushes each emitted crossfade duration into the player manager, so every change takes effect.
 */
package com.lanlavan.music.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class MusicPlayerViewModelCrossfadeDurationCollector(private val viewModel: MusicPlayerViewModel) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        viewModel.playerManager.setCrossfadeDuration(value)
    }
}
