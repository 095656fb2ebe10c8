/*
 * Captures the view model, the navigation state, a Context, a back callback, a content builder and
 * seventeen state holders. When invoked with one argument, it hands all of them plus that argument
 * to MainDashboardKt.dashboardNavGraph. No logic runs here: the object only freezes the arguments
 * so the graph can be built later from a single-parameter callback.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;
import T.c0_2;

import V1.y;

import android.content.Context;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class DashboardContentLambda implements T6.k_2 {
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
    public final W0_2 stateM;
    public final W0_2 stateN;
    public final W0_2 stateO;
    public final W0_2 stateP;
    public final c0_2 stateQ;
    public final MusicPlayerViewModel viewModel;
    public final V1.A_2 navState;
    public final Context context;
    public final T6.k_2 onBack;
    public final T6.n_2 contentBuilder;

    /**
     * The parameter order mirrors the order dashboardNavGraph expects, including contentBuilder
     * placed between stateH and stateI. Adding a state means changing both lists in the same
     * place, because neighbouring slots share types and a shift would not fail to compile.
     */
    public DashboardContentLambda(MusicPlayerViewModel viewModel, V1.A_2 navState, Context context, T6.k_2 onBack, W0_2 stateA, W0_2 stateB, W0_2 stateC, W0_2 stateD, W0_2 stateE, c0_2 stateF, c0_2 stateG, c0_2 stateH, T6.n_2 contentBuilder, c0_2 stateI, c0_2 stateJ, W0_2 stateK, W0_2 stateL, W0_2 stateM, W0_2 stateN, W0_2 stateO, W0_2 stateP, c0_2 stateQ) {
        this.viewModel = viewModel;
        this.navState = navState;
        this.context = context;
        this.onBack = onBack;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.stateF = stateF;
        this.stateG = stateG;
        this.stateH = stateH;
        this.contentBuilder = contentBuilder;
        this.stateI = stateI;
        this.stateJ = stateJ;
        this.stateK = stateK;
        this.stateL = stateL;
        this.stateM = stateM;
        this.stateN = stateN;
        this.stateO = stateO;
        this.stateP = stateP;
        this.stateQ = stateQ;
    }

    @Override
    public final Object invoke(Object builder) {
        // The incoming argument is cast to y and passed last, so any other type throws
        // ClassCastException before the graph is built.
        return MainDashboardKt.dashboardNavGraph(this.viewModel, this.navState, this.context, this.onBack, this.stateA, this.stateB, this.stateC, this.stateD, this.stateE, this.stateF, this.stateG, this.stateH, this.contentBuilder, this.stateI, this.stateJ, this.stateK, this.stateL, this.stateM, this.stateN, this.stateO, this.stateP, this.stateQ, (y) builder);
    }
}
