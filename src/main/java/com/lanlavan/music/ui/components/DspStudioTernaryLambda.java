/*
 * Lets seven card bodies across the effects sheet and the DSP studio screens share one
 * three-argument invoke class that captures a state and a view model. Each call unpacks the scope,
 * composer and changed flags and passes them, after the state and view model, to the body chosen
 * by kind.
 */
package com.lanlavan.music.ui.components;

import T.W0_2;
import T.c0_2;

import com.lanlavan.music.ui.dspstudio.AdvancedSettingsScreenKt;
import com.lanlavan.music.ui.dspstudio.DspStudioMainDashboardKt;
import com.lanlavan.music.ui.dspstudio.DynamicsStudioScreenKt;
import com.lanlavan.music.ui.dspstudio.EqualizerStudioScreenKt;
import com.lanlavan.music.ui.dspstudio.SpatialStudioScreenKt;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

/**
 * Three-argument composable lambda capturing a state and a view model;
 * {@code kind} selects which DSP studio card body runs.
 */
public final class DspStudioTernaryLambda implements T6.o_2 {
    public final int kind;
    public final W0_2 state;
    public final MusicPlayerViewModel viewModel;

    /**
     * This two-argument form always builds kind 0, the graphic equalizer section.
     */
    public DspStudioTernaryLambda(W0_2 state, MusicPlayerViewModel viewModel) {
        this.kind = 0;
        this.state = state;
        this.viewModel = viewModel;
    }

    /**
     * The c0_2 state goes into the same W0_2 field that the other constructor fills.
     */
    public DspStudioTernaryLambda(MusicPlayerViewModel viewModel, c0_2 state, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public Object invoke(Object a, Object b, Object c) {
        A.B_2 boxScope = (A.B_2) a;
        T.n_2 composer = (T.n_2) b;
        int changed = (Integer) c;
        // Kinds 1 to 5 pick the advanced settings, master bypass, limiter, preamp and stereo width
        // cards; any value outside 0 to 5 renders the surround card.
        switch (kind) {
            case 0: return DspEffectsSheetKt.graphicEqualizerSection(state, viewModel, boxScope, composer, changed);
            case 1: return AdvancedSettingsScreenKt.showDeveloperDiagnosticsCard(state, viewModel, boxScope, composer, changed);
            case 2: return DspStudioMainDashboardKt.MasterBypassCardContent(state, viewModel, boxScope, composer, changed);
            case 3: return DynamicsStudioScreenKt.limiterCardContent(state, viewModel, boxScope, composer, changed);
            case 4: return EqualizerStudioScreenKt.preampCardContent(state, viewModel, boxScope, composer, changed);
            case 5: return SpatialStudioScreenKt.renderStereoWidthCard(state, viewModel, boxScope, composer, changed);
            default: return SpatialStudioScreenKt.renderSurroundCard(state, viewModel, boxScope, composer, changed);
        }
    }
}
