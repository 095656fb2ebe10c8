/*
 * Holds one c0_2 and a variant. When invoked with no arguments, it runs one of fifteen state
 * callbacks spread over the waveform visualizer, the DSP effects sheet, the sound booster sheet,
 * the DSP studio container and the main dashboard, passing the captured c0_2 and returning the
 * callback's result.
 */
package com.lanlavan.music.ui.components;

import T.c0_2;

import T6.a_2;

import com.lanlavan.music.ui.dspstudio.DspStudioContainerKt;
import com.lanlavan.music.ui.dspstudio.DspStudioMainDashboardKt;

public final class DspPanelAction implements a_2 {
    public final c0_2 state;
    // Selects which state-changing callback runs.
    public final int variant;

    public DspPanelAction(c0_2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Numbers are positional and the stored int is the only selector, so reordering these
        // cases changes which callback every existing instance triggers.
        switch (this.variant) {
            case 0:
                return AuroraWaveformVisualizerKt.cycleVisualizerMode(this.state);
            case 1:
                return DspEffectsSheetKt.disableSoundBooster(this.state);
            case 2:
                return SoundBoosterSheetKt.onUnsupportedDismissed(this.state);
            case 3:
                return SoundBoosterSheetKt.dismissHighBoostWarning(this.state);
            case 4:
                return SoundBoosterSheetKt.dismissGainWarning(this.state);
            case 5:
                return DspStudioContainerKt.dismissToDashboard(this.state);
            case 6:
                return DspStudioContainerKt.backToDashboard(this.state);
            case 7:
                return DspStudioContainerKt.openDashboardScreen(this.state);
            case 8:
                return DspStudioContainerKt.showDashboardScreen(this.state);
            case 9:
                return DspStudioContainerKt.setDashboardScreen(this.state);
            case 10:
                return DspStudioContainerKt.resetDashboardScreen(this.state);
            case 11:
                return DspStudioMainDashboardKt.closeDropdownMenu(this.state);
            case 12:
                return DspStudioMainDashboardKt.dismissResetDialog(this.state);
            case 13:
                return DspStudioMainDashboardKt.openDropdownMenu(this.state);
            // Variant 14 and every value outside 0 to 13, including negatives, fall through to
            // dismissPanel. Adding a callback therefore means taking a number here and giving
            // dismissPanel its own explicit case.
            default:
                return DspStudioMainDashboardKt.dismissPanel(this.state);
        }
    }
}
