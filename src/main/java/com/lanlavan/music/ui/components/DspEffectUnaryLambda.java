/*
 * Captures a view model, three states and a long value, and on each call passes them with the
 * B.x_2 argument to the reverb room row builder.
 */
package com.lanlavan.music.ui.components;

import T.W0_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

/**
 * One-argument lambda that fills the given scope with the reverb room row.
 */
public final class DspEffectUnaryLambda implements T6.k_2 {
    public final MusicPlayerViewModel viewModel;
    public final long timestamp;
    public final W0_2 stateA;
    public final W0_2 stateB;
    public final W0_2 stateC;

    public DspEffectUnaryLambda(long timestamp, W0_2 stateA, W0_2 stateB, W0_2 stateC, MusicPlayerViewModel viewModel) {
        this.viewModel = viewModel;
        this.timestamp = timestamp;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
    }

    @Override
    public Object invoke(Object c) {
        B.x_2 boxScope = (B.x_2) c;
        // The forwarding order is view model, long value, states A to C, then the scope, which
        // differs from the constructor's long-value-first order.
        return DspEffectsSheetKt.reverbRoomRow(viewModel, timestamp, stateA, stateB, stateC, boxScope);
    }
}
