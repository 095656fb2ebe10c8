/*
 * Passes each emitted crossfade on/off value to the view model's player manager as it arrives.
 */
package com.lanlavan.music.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class MusicPlayerViewModelCrossfadeCollector(private val viewModel: MusicPlayerViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.playerManager.setCrossfadeEnabled(value)
    }
}
