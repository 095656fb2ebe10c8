/*
 * Copies each emitted first-launch flag into the view model's mutable state, replacing the
 * previous value.
 */
package com.lanlavan.music.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class MusicPlayerViewModelFirstLaunchCollector(private val viewModel: MusicPlayerViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._isFirstLaunch.value = value
    }
}
