/*
 * Passes every emitted gapless-playback flag to the player manager, so playback follows the stored
 * setting.
 */
package com.lanlavan.music.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class MusicPlayerViewModelGaplessCollector(private val viewModel: MusicPlayerViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.playerManager.setGaplessEnabled(value)
    }
}
