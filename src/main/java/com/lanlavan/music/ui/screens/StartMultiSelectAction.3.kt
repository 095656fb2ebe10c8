/*
 * A no-argument callback that sets the multi-select flag to true and then adds its captured song
 * to selectedSongs.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import com.lanlavan.music.data.model.Song
import d0.p_2

internal class StartMultiSelectAction(
    private val selectedSongs: p_2<Song>,
    private val song: Song,
    private val isMultiSelectActiveDelegate: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        isMultiSelectActiveDelegate.value = true
        selectedSongs.add(song)
    }
}
