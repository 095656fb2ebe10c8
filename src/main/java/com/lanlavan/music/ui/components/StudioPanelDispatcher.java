/*
 * Passes one captured W0_2 and the single invoke argument to a drawing or layer callback. Variant
 * 0 casts the argument to m0.D_2 for the album art graphics scale; 1 and 2 cast it to o0.d_2 for
 * the analyzer waveform and level bars; any other value draws the equalizer curve.
 */
package com.lanlavan.music.ui.components;

import T.W0_2;

import T6.k_2;

import com.lanlavan.music.ui.dspstudio.AnalyzerStudioScreenKt;
import com.lanlavan.music.ui.dspstudio.EqualizerStudioScreenKt;

import m0.D_2;

public final class StudioPanelDispatcher implements k_2 {
    public final W0_2 state;
    // Selects which drawing or layer callback is invoked.
    public final int variant;

    public StudioPanelDispatcher(W0_2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (this.variant) {
            case 0:
                return PremiumAlbumArtKt.applyGraphicsScale(this.state, (D_2) scope);
            case 1:
                return AnalyzerStudioScreenKt.drawPcmWaveform(this.state, (o0.d_2) scope);
            case 2:
                return AnalyzerStudioScreenKt.drawLevelBars(this.state, (o0.d_2) scope);
            default:
                return EqualizerStudioScreenKt.drawEqualizerCurve(this.state, (o0.d_2) scope);
        }
    }
}
