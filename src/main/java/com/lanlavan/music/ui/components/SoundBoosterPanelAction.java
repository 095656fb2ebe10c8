/*
 * When invoked with no arguments, runs a confirmation callback with the captured
 * MusicPlayerViewModel and c0_2: the high boost acknowledgement for 0, the booster warning
 * acknowledgement for 1, and the DSP reset from the studio dashboard for any other value.
 */
package com.lanlavan.music.ui.components;

import T.c0_2;

import T6.a_2;

import com.lanlavan.music.ui.dspstudio.DspStudioMainDashboardKt;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class SoundBoosterPanelAction implements a_2 {
    public final c0_2 state;
    // Selects which confirmation callback runs.
    public final int variant;
    public final MusicPlayerViewModel viewModel;

    public SoundBoosterPanelAction(MusicPlayerViewModel viewModel, c0_2 state, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return SoundBoosterSheetKt.onHighBoostAcknowledged(this.viewModel, this.state);
            case 1:
                return SoundBoosterSheetKt.onBoosterWarningAcknowledged(this.viewModel, this.state);
            default:
                return DspStudioMainDashboardKt.onResetDsp(this.viewModel, this.state);
        }
    }
}
