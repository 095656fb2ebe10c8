/*
 * Replays one AudioDspDiagnostics value into a three-argument callback, casting the first argument
 * to A.B_2 and the second to the composer type. It then calls the sound booster sheet's
 * diagnostics card for variant 0, the advanced settings screen's audio thread metrics for 1, or
 * the analyzer studio card for any other value.
 */
package com.lanlavan.music.ui.components;

import T6.o_2;

import com.lanlavan.music.player.dsp.AudioDspDiagnostics;
import com.lanlavan.music.ui.dspstudio.AdvancedSettingsScreenKt;
import com.lanlavan.music.ui.dspstudio.AnalyzerStudioScreenKt;

public final class DiagnosticsPanelContent implements o_2 {
    public final AudioDspDiagnostics diagnostics;
    // Selects which diagnostics card is recomposed.
    public final int variant;

    public DiagnosticsPanelContent(AudioDspDiagnostics diagnostics, int variant) {
        this.variant = variant;
        this.diagnostics = diagnostics;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        int variant = this.variant;
        A.B_2 boxScope = (A.B_2) scope;
        T.n_2 composer = (T.n_2) composerArg;
        int intValue = (Integer) changedArg;
        switch (variant) {
            case 0:
                return SoundBoosterSheetKt.DspDiagnosticsCard(this.diagnostics, boxScope, composer, intValue);
            case 1:
                return AdvancedSettingsScreenKt.showAudioThreadMetrics(this.diagnostics, boxScope, composer, intValue);
            default:
                return AnalyzerStudioScreenKt.diagnosticsCard(this.diagnostics, boxScope, composer, intValue);
        }
    }
}
