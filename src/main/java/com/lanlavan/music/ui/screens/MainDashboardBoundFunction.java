/*
 * Captures the view model, a launcher, a Context, an action callback, a content function and
 * twelve state holders. On each four-argument invoke it passes all seventeen, followed by the
 * call's own four arguments, to MainDashboardKt.dashboardRouteContent. The class holds no logic of
 * its own; it only fixes the argument list.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;
import T.c0_2;

import android.content.Context;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import V1.A_2;

public final class MainDashboardBoundFunction implements T6.p_2 {

    public final W0_2 stateA;
    public final W0_2 stateB;
    public final W0_2 stateC;
    public final W0_2 stateD;
    public final W0_2 stateE;
    public final c0_2 stateF;
    public final c0_2 stateG;
    public final c0_2 stateH;
    public final c0_2 stateI;
    public final c0_2 stateJ;
    public final W0_2 stateK;
    public final W0_2 stateL;
    public final T6.n_2 content;
    public final MusicPlayerViewModel viewModel;
    public final Context context;
    public final A_2 launcher;
    public final T6.k_2 onAction;

    /**
     * Forwarding follows this parameter order, not the field declaration order. viewModel,
     * launcher, context, onAction and content are interleaved among the states, so stateA is
     * passed second and content thirteenth.
     */
    public MainDashboardBoundFunction(MusicPlayerViewModel viewModel, W0_2 stateA, A_2 launcher, Context context, T6.k_2 onAction, W0_2 stateB, W0_2 stateC, W0_2 stateD, W0_2 stateE, c0_2 stateF, c0_2 stateG, c0_2 stateH, T6.n_2 content, c0_2 stateI, c0_2 stateJ, W0_2 stateK, W0_2 stateL) {
        this.viewModel = viewModel;
        this.stateA = stateA;
        this.launcher = launcher;
        this.context = context;
        this.onAction = onAction;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.stateF = stateF;
        this.stateG = stateG;
        this.stateH = stateH;
        this.content = content;
        this.stateI = stateI;
        this.stateJ = stateJ;
        this.stateK = stateK;
        this.stateL = stateL;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        // The first three arguments are cast without checks, so a caller passing other types fails
        // here with ClassCastException.
        t.h_2 $this$AnimatedVisibility = (t.h_2) p0;
        V1.h_2 it = (V1.h_2) p1;
        T.n_2 it2 = (T.n_2) p2;
        // The fourth argument must be a non-null Integer; it is unboxed and passed last.
        int $changed = ((Integer) p3).intValue();
        return MainDashboardKt.dashboardRouteContent(
                this.viewModel,
                this.stateA,
                this.launcher,
                this.context,
                this.onAction,
                this.stateB,
                this.stateC,
                this.stateD,
                this.stateE,
                this.stateF,
                this.stateG,
                this.stateH,
                this.content,
                this.stateI,
                this.stateJ,
                this.stateK,
                this.stateL,
                $this$AnimatedVisibility,
                it,
                it2,
                $changed);
    }
}
