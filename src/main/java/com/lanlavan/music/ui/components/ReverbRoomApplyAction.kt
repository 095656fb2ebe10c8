/*
 * Applies a reverb room preset by setting the reverb wet level, the room size and the damping in
 * the view model.
 */
package com.lanlavan.music.ui.components

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class ReverbRoomApplyAction(
    private val viewModel: MusicPlayerViewModel,
    private val room: ReverbRoom,
) : () -> Unit {
    override fun invoke() {
        viewModel.setReverb(room.wet)
        viewModel.setReverbRoomSize(room.roomSize)
        viewModel.setReverbDamp(room.damp)
    }
}
