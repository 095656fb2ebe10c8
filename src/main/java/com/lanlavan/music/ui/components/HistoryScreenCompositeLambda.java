/*
 * Shares one three-argument invoke class among the effects sheet's reverb and parametric sections
 * and the history screen's animated selection bar. The constructor used decides how the generic
 * payload and state fields are read. The first constructor stores two W0_2 payloads for kinds 0
 * and 1; the second fixes kind 2 and stores a set and a context. invoke casts the fields back to
 * the types its branch needs.
 */
package com.lanlavan.music.ui.components;

import T.W0_2;
import T.c0_2;

import android.content.Context;

import com.lanlavan.music.ui.screens.HistoryScreenKt;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import t.s_2;

/**
 * Three-argument composable lambda capturing a view model, two payloads and two states;
 * {@code kind} selects the DspEffectsSheetKt or HistoryScreenKt body.
 */
public final class HistoryScreenCompositeLambda implements T6.o_2 {
    public final int kind;
    public final MusicPlayerViewModel viewModel;
    /**
     * Typed Object because it holds either a W0_2 or a d0.p_2, depending on which constructor ran.
     */
    public final Object payloadA;
    public final Object payloadB;
    public final W0_2 stateA;
    public final W0_2 stateB;

    public HistoryScreenCompositeLambda(MusicPlayerViewModel viewModel, W0_2 payloadA, W0_2 payloadB, W0_2 stateA, W0_2 stateB, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.payloadA = payloadA;
        this.payloadB = payloadB;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    /**
     * Fixes kind 2 so that the default branch runs, whose casts to d0.p_2, Context and c0_2 match
     * exactly what this constructor stores.
     */
    public HistoryScreenCompositeLambda(d0.p_2 set, MusicPlayerViewModel viewModel, Context context, c0_2 selectedCount, c0_2 allFavorites) {
        this.kind = 2;
        this.payloadA = set;
        this.viewModel = viewModel;
        this.payloadB = context;
        this.stateA = selectedCount;
        this.stateB = allFavorites;
    }

    @Override
    public Object invoke(Object a, Object b, Object c) {
        switch (kind) {
            case 0: {
                A.B_2 boxScope = (A.B_2) a;
                T.n_2 composer = (T.n_2) b;
                int changed = (Integer) c;
                // Kinds 0 and 1 cast both payloads back to W0_2, which holds when the instance was
                // built by the first constructor.
                return DspEffectsSheetKt.reverbSection(viewModel, (W0_2) payloadA, (W0_2) payloadB, stateA, stateB, boxScope, composer, changed);
            }
            case 1: {
                A.B_2 boxScope = (A.B_2) a;
                T.n_2 composer = (T.n_2) b;
                int changed = (Integer) c;
                return DspEffectsSheetKt.parametricSection(viewModel, (W0_2) payloadA, (W0_2) payloadB, stateA, stateB, boxScope, composer, changed);
            }
            default: {
                // Here the first argument is an s_2 modifier, not the A.B_2 scope used in the
                // other branches.
                s_2 modifier = (s_2) a;
                T.n_2 composer = (T.n_2) b;
                int changed = (Integer) c;
                return HistoryScreenKt.AnimatedSelectionBar((d0.p_2) payloadA, viewModel, (Context) payloadB, (c0_2) stateA, (c0_2) stateB, modifier, composer, changed);
            }
        }
    }
}
