/*
 * Packs the full argument list of the effects sheet content so it can be handed around as one
 * three-argument invoke object. The constructor takes three long values, the view model, a context
 * and eighteen states. invoke appends the scope, composer and changed flags and calls
 * dspEffectsSheetContent with everything in constructor order, with no value changed between
 * capture and call.
 */
package com.lanlavan.music.ui.components;

import T.W0_2;
import T.c0_2;

import android.content.Context;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

/**
 * Three-argument composable lambda holding everything the DSP effects sheet content needs.
 */
public final class DspEffectsSheetLambda implements T6.o_2 {
    /**
     * The three long values are forwarded unchanged as the first three arguments; nothing here
     * checks how they relate to each other.
     */
    public final long startTime;
    public final long endTime;
    public final long duration;
    public final MusicPlayerViewModel viewModel;
    public final Context context;
    /**
     * The eighteen states are numbered by position only: each dspStateN must line up with the
     * matching parameter of dspEffectsSheetContent, so inserting or reordering one shifts every
     * later state.
     */
    public final W0_2 dspState0;
    public final W0_2 dspState1;
    public final W0_2 dspState2;
    public final W0_2 dspState3;
    public final W0_2 dspState4;
    public final W0_2 dspState5;
    public final W0_2 dspState6;
    public final W0_2 dspState7;
    public final W0_2 dspState8;
    public final W0_2 dspState9;
    public final W0_2 dspState10;
    public final W0_2 dspState11;
    public final W0_2 dspState12;
    public final W0_2 dspState13;
    public final W0_2 dspState14;
    public final W0_2 dspState15;
    public final W0_2 dspState16;
    public final W0_2 dspState17;

    /**
     * The parameters are typed c0_2 but stored in W0_2 fields, so c0_2 must be assignable to W0_2.
     */
    public DspEffectsSheetLambda(long startTime, long endTime, long duration, MusicPlayerViewModel viewModel, Context context, c0_2 dspState0, c0_2 dspState1, c0_2 dspState2, c0_2 dspState3, c0_2 dspState4, c0_2 dspState5, c0_2 dspState6, c0_2 dspState7, c0_2 dspState8, c0_2 dspState9, c0_2 dspState10, c0_2 dspState11, c0_2 dspState12, c0_2 dspState13, c0_2 dspState14, c0_2 dspState15, c0_2 dspState16, c0_2 dspState17) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.viewModel = viewModel;
        this.context = context;
        this.dspState0 = dspState0;
        this.dspState1 = dspState1;
        this.dspState2 = dspState2;
        this.dspState3 = dspState3;
        this.dspState4 = dspState4;
        this.dspState5 = dspState5;
        this.dspState6 = dspState6;
        this.dspState7 = dspState7;
        this.dspState8 = dspState8;
        this.dspState9 = dspState9;
        this.dspState10 = dspState10;
        this.dspState11 = dspState11;
        this.dspState12 = dspState12;
        this.dspState13 = dspState13;
        this.dspState14 = dspState14;
        this.dspState15 = dspState15;
        this.dspState16 = dspState16;
        this.dspState17 = dspState17;
    }

    @Override
    public Object invoke(Object a, Object b, Object c) {
        A.B_2 boxScope = (A.B_2) a;
        T.n_2 composer = (T.n_2) b;
        int changed = (Integer) c;
        // A null changed argument throws NullPointerException on unboxing before the content runs.
        return DspEffectsSheetKt.dspEffectsSheetContent(startTime, endTime, duration, viewModel, context, dspState0, dspState1, dspState2, dspState3, dspState4, dspState5, dspState6, dspState7, dspState8, dspState9, dspState10, dspState11, dspState12, dspState13, dspState14, dspState15, dspState16, dspState17, boxScope, composer, changed);
    }
}
