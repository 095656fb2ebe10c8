/*
 * Captures a view model, two states and a long value, and on each call passes them with the B.x_2
 * argument to the headphone profile row builder.
 */
package com.lanlavan.music.ui.components;

import T.W0_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

/**
 * One-argument lambda that fills the given scope with the headphone profile row.
 */
public final class DspEffectTimeLambda implements T6.k_2 {
    public final MusicPlayerViewModel viewModel;
    public final long timestamp;
    public final W0_2 stateA;
    public final W0_2 stateB;

    /**
     * The view model is the last constructor parameter but the first argument of
     * headphoneProfileRow; the long value comes second.
     */
    public DspEffectTimeLambda(long timestamp, W0_2 stateA, W0_2 stateB, MusicPlayerViewModel viewModel) {
        this.viewModel = viewModel;
        this.timestamp = timestamp;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    @Override
    public Object invoke(Object c) {
        B.x_2 boxScope = (B.x_2) c;
        return DspEffectsSheetKt.headphoneProfileRow(viewModel, timestamp, stateA, stateB, boxScope);
    }
}
