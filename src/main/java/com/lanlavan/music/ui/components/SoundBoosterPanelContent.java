/*
 * Recomposes one of three dialog bodies with the captured MusicPlayerViewModel and c0_2, taking
 * the composer-typed value and Integer from invoke. The numbering lines up with the panel action
 * wrapper: 0 is the high boost warning, 1 the booster warning, and anything else the DSP reset
 * dialog.
 */
package com.lanlavan.music.ui.components;

import T.c0_2;

import T6.n_2;

import com.lanlavan.music.ui.dspstudio.DspStudioMainDashboardKt;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class SoundBoosterPanelContent implements n_2 {
    public final c0_2 state;
    // Selects which dialog content is recomposed.
    public final int variant;
    public final MusicPlayerViewModel viewModel;

    public SoundBoosterPanelContent(MusicPlayerViewModel viewModel, c0_2 state, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        T.n_2 composer = (T.n_2) composerArg;
        int intValue = (Integer) changedArg;
        switch (variant) {
            case 0:
                return SoundBoosterSheetKt.HighBoostWarningContent(this.viewModel, this.state, composer, intValue);
            case 1:
                return SoundBoosterSheetKt.BoosterWarningContent(this.viewModel, this.state, composer, intValue);
            default:
                return DspStudioMainDashboardKt.ResetDspDialog(this.viewModel, this.state, composer, intValue);
        }
    }
}
