/*
 * Applies a headphone profile by pushing its preamp and then its EQ bands into the view model.
 */
package com.lanlavan.music.ui.components

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class HeadphoneProfileApplyAction(
    private val viewModel: MusicPlayerViewModel,
    private val profile: HeadphoneProfile,
) : () -> Unit {
    override fun invoke() {
        viewModel.setPreamp(profile.preamp)
        viewModel.setEqBands(profile.eqBands)
    }
}
