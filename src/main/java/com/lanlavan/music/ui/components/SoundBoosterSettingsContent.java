/*
 * Recomposes a dialog body that needs only the captured c0_2, forwarding the composer-typed value
 * and Integer from invoke. Variant 0 gives the sound booster sheet's unsupported warning, and any
 * other value gives the DSP studio dashboard's confirm dialog.
 */
package com.lanlavan.music.ui.components;

import T.c0_2;

import T6.n_2;

import com.lanlavan.music.ui.dspstudio.DspStudioMainDashboardKt;

public final class SoundBoosterSettingsContent implements n_2 {
    public final c0_2 state;
    // Selects which dialog content is recomposed.
    public final int variant;

    public SoundBoosterSettingsContent(c0_2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        T.n_2 composer = (T.n_2) composerArg;
        int intValue = (Integer) changedArg;
        switch (variant) {
            case 0:
                return SoundBoosterSheetKt.UnsupportedWarningContent(this.state, composer, intValue);
            default:
                return DspStudioMainDashboardKt.ConfirmDialog(this.state, composer, intValue);
        }
    }
}
