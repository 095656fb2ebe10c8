/*
 * Forwards a scope, composer and changed-flags call to the manual AutoEQ section, adding the two
 * captured states, the view model and the long value.
 */
package com.lanlavan.music.ui.components;

import T.W0_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

/**
 * Three-argument composable lambda capturing a long value, two states and a view model.
 */
public final class DspEffectCaptureTernaryLambda implements T6.o_2 {
    public final long timestamp;
    public final W0_2 stateA;
    public final W0_2 stateB;
    public final MusicPlayerViewModel viewModel;

    public DspEffectCaptureTernaryLambda(long timestamp, W0_2 stateA, W0_2 stateB, MusicPlayerViewModel viewModel) {
        this.timestamp = timestamp;
        this.stateA = stateA;
        this.stateB = stateB;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object a, Object b, Object c) {
        A.B_2 boxScope = (A.B_2) a;
        T.n_2 composer = (T.n_2) b;
        int changed = (Integer) c;
        // The call order differs from the constructor: the states come first, then the view model,
        // then the long value, then the three invoke arguments.
        return DspEffectsSheetKt.manualAutoEqSection(stateA, stateB, viewModel, timestamp, boxScope, composer, changed);
    }
}
