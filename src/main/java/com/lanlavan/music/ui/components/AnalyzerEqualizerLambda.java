/*
 * Adapts one captured state object to the three-argument invoke interface, so it can be passed
 * where a scope, composer and changed-flags callback is expected. Each call unpacks those three
 * Object arguments and forwards them, after the state, to one of five card bodies chosen by kind.
 */
package com.lanlavan.music.ui.components;

import T.W0_2;

import com.lanlavan.music.ui.dspstudio.AnalyzerStudioScreenKt;
import com.lanlavan.music.ui.dspstudio.EqualizerStudioScreenKt;

/**
 * Three-argument composable lambda capturing one state;
 * {@code kind} selects which monitor, analyzer or curve card body runs.
 */
public final class AnalyzerEqualizerLambda implements T6.o_2 {
    public final int kind;
    public final W0_2 state;

    public AnalyzerEqualizerLambda(W0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke(Object a, Object b, Object c) {
        A.B_2 boxScope = (A.B_2) a;
        T.n_2 composer = (T.n_2) b;
        int changed = (Integer) c;
        // Kinds 0 to 3 each pick one card; any other value, negative ones included, falls through
        // to the equalizer curve card.
        switch (kind) {
            case 0: return DspEffectsSheetKt.outputMonitorSection(state, boxScope, composer, changed);
            case 1: return AnalyzerStudioScreenKt.rtaSpectrumCard(state, boxScope, composer, changed);
            case 2: return AnalyzerStudioScreenKt.pcmWaveformCard(state, boxScope, composer, changed);
            case 3: return AnalyzerStudioScreenKt.stereoLevelMetersCard(state, boxScope, composer, changed);
            default: return EqualizerStudioScreenKt.curveCardContent(state, boxScope, composer, changed);
        }
    }
}
