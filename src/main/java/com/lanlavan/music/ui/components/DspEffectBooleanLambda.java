/*
 * Turns a Boolean callback argument into a call on one of two DspEffectsSheetKt handlers, passing
 * the captured view model and state along with the value.
 */
package com.lanlavan.music.ui.components;

import T.c0_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

/**
 * One-argument Boolean callback capturing a view model and a state.
 */
public final class DspEffectBooleanLambda implements T6.k_2 {
    public final int kind;
    public final MusicPlayerViewModel viewModel;
    public final c0_2 state;

    public DspEffectBooleanLambda(MusicPlayerViewModel viewModel, c0_2 state, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public Object invoke(Object c) {
        // A null argument throws NullPointerException on unboxing; kind 0 goes to dynamic bass and
        // every other kind to safe listening.
        boolean value = (Boolean) c;
        switch (kind) {
            case 0: return DspEffectsSheetKt.applyDynamicBassMode(viewModel, state, value);
            default: return DspEffectsSheetKt.applySafeListening(viewModel, state, value);
        }
    }
}
