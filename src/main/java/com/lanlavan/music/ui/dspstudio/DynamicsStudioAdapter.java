package com.lanlavan.music.ui.dspstudio;

import T.W0_2;

import T6.k_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

/**
 * Single-argument callback that forwards a float value, with the captured view model and state,
 * to one of two dynamics handlers, chosen by {@code branch}.
 */
public final class DynamicsStudioAdapter implements k_2 {

    public final int branch;
    public final MusicPlayerViewModel viewModel;
    public final W0_2 state;

    /**
     * Both handlers share this view model and state. Only the branch chooses which setting the
     * value changes.
     */
    public DynamicsStudioAdapter(MusicPlayerViewModel viewModel, W0_2 state, int branch) {
        this.branch = branch;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public Object invoke(Object p1) {
        // The argument must be a non-null Float, since both branches unbox it before the handler
        // runs.
        switch (branch) {
            case 0: return DynamicsStudioScreenKt.onDynamicsValueChanged(viewModel, state, ((Float) p1).floatValue());
            default: return DynamicsStudioScreenKt.onCompressorThresholdChanged(viewModel, state, ((Float) p1).floatValue());
        }
    }
}
