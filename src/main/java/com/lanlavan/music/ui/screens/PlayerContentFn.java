/*
 * Three-argument content callback that stores fifteen values and forwards them, in order, ahead of
 * the three call arguments to MainDashboardKt.dashboardPlayerContent. There is no branching: the
 * instance only captures its values once, so each call reuses the same longs, flag, view model,
 * theme, context, e.i_2 and seven state holders.
 */
package com.lanlavan.music.ui.screens;

import Q.D2_2;

import T.W0_2;

import android.content.Context;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class PlayerContentFn implements T6.o_2 {
    public final long startMs;
    public final long endMs;
    public final long durationMs;
    public final boolean enabled;
    public final W0_2 stateA;
    public final MusicPlayerViewModel viewModel;
    public final D2_2 theme;
    public final W0_2 stateB;
    public final Context context;
    public final e.i_2 scope;
    public final W0_2 stateC;
    public final W0_2 stateD;
    public final W0_2 stateE;
    public final W0_2 stateF;
    public final W0_2 stateG;

    /**
     * Arguments are stored exactly as given, and the three longs are not checked against each
     * other or against zero. Constructor order, field order and the argument order of
     * dashboardPlayerContent all agree. Because several parameters share the type W0_2, swapping
     * two of them would still compile.
     */
    public PlayerContentFn(long startMs, long endMs, long durationMs, boolean enabled, W0_2 stateA, MusicPlayerViewModel viewModel, D2_2 theme, W0_2 stateB,
            Context context, e.i_2 scope, W0_2 stateC, W0_2 stateD, W0_2 stateE, W0_2 stateF, W0_2 stateG) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.durationMs = durationMs;
        this.enabled = enabled;
        this.stateA = stateA;
        this.viewModel = viewModel;
        this.theme = theme;
        this.stateB = stateB;
        this.context = context;
        this.scope = scope;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.stateF = stateF;
        this.stateG = stateG;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        // Call arguments are cast to A.B_2, T.n_2 and Integer, in that order, after the fifteen
        // stored values.
        return MainDashboardKt.dashboardPlayerContent(this.startMs, this.endMs, this.durationMs, this.enabled, this.stateA, this.viewModel, this.theme, this.stateB, this.context, this.scope, this.stateC, this.stateD, this.stateE, this.stateF, this.stateG, (A.B_2) o, (T.n_2) o2, (Integer) o3);
    }
}
