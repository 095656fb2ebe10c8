/*
 * Serves the effects sheet's reverb shaper section and the history screen's top app bar from one
 * three-argument invoke class. Each constructor fixes kind: the one taking the long value first
 * builds kind 0, and the one taking the view model first builds kind 1. The same three state
 * fields, view model and long value are forwarded in a different order in each branch.
 */
package com.lanlavan.music.ui.components;

import A.e0_2;

import T.W0_2;
import T.c0_2;

import com.lanlavan.music.ui.screens.HistoryScreenKt;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

/**
 * Three-argument composable lambda capturing three states, a view model and a long value;
 * {@code kind} selects the DspEffectsSheetKt or HistoryScreenKt body.
 */
public final class HistoryScreenLambda implements T6.o_2 {
    public final int kind;
    public final W0_2 stateA;
    public final W0_2 stateB;
    public final W0_2 stateC;
    public final MusicPlayerViewModel viewModel;
    public final long timestamp;

    /**
     * Fixes kind 1; stateB and stateC arrive as c0_2, which the default branch relies on when it
     * casts them back.
     */
    public HistoryScreenLambda(MusicPlayerViewModel viewModel, c0_2 stateB, long timestamp, c0_2 stateC, W0_2 stateA) {
        this.kind = 1;
        this.viewModel = viewModel;
        this.stateB = stateB;
        this.timestamp = timestamp;
        this.stateC = stateC;
        this.stateA = stateA;
    }

    public HistoryScreenLambda(long timestamp, W0_2 stateA, W0_2 stateB, W0_2 stateC, MusicPlayerViewModel viewModel) {
        this.kind = 0;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.viewModel = viewModel;
        this.timestamp = timestamp;
    }

    @Override
    public Object invoke(Object a, Object b, Object c) {
        switch (kind) {
            case 0: {
                A.B_2 boxScope = (A.B_2) a;
                T.n_2 composer = (T.n_2) b;
                int changed = (Integer) c;
                // Kind 0 passes the three states first, then the view model and the long value,
                // ahead of the box scope.
                return DspEffectsSheetKt.reverbShaperSection(stateA, stateB, stateC, viewModel, timestamp, boxScope, composer, changed);
            }
            default: {
                // Here the first argument is an e0_2 content scope rather than an A.B_2 box scope.
                e0_2 contentScope = (e0_2) a;
                T.n_2 composer = (T.n_2) b;
                int changed = (Integer) c;
                return HistoryScreenKt.HistoryTopAppBar(viewModel, (c0_2) stateB, timestamp, (c0_2) stateC, stateA, contentScope, composer, changed);
            }
        }
    }
}
