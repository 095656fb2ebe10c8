/*
 * Freezes the full argument set for the main dashboard body and replays it into
 * MainDashboardKt.dashboardContent when invoked with a scope. That set covers four long values,
 * insets, the view model, a scroll behavior, a callback, a list state, a Context, a title, four
 * shape values, two ints and twenty-one state holders. Nothing is computed here; the object only
 * lets that content be passed as a single-parameter callback.
 */
package com.lanlavan.music.ui.screens;

import B.x_2;

import Q.D2_2;

import T.W0_2;
import T.c0_2;

import android.content.Context;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class MainDashboardContentLambda implements T6.k_2 {
    public final long startMillis;
    public final long endMillis;
    public final v.u_2 insets;
    public final long durationMillis;
    public final MusicPlayerViewModel viewModel;
    public final W0_2 stateA;
    public final D2_2 scrollBehavior;
    public final long timeoutMillis;
    public final W0_2 stateB;
    public final W0_2 stateC;
    public final W0_2 stateD;
    public final T6.a_2 callback;
    public final W0_2 stateE;
    public final W0_2 stateF;
    public final W0_2 stateG;
    public final W0_2 stateH;
    public final W0_2 stateI;
    public final Context context;
    public final String title;
    public final e.i_2 shapeA;
    /**
     * indexA and indexB are passed through as given, with no range check at this level.
     */
    public final int indexA;
    public final int indexB;
    public final W0_2 stateJ;
    public final W0_2 stateK;
    public final W0_2 stateL;
    public final W0_2 stateM;
    public final e.i_2 shapeB;
    public final e.i_2 shapeC;
    public final W0_2 stateN;
    public final W0_2 stateO;
    public final W0_2 stateP;
    public final e.i_2 shapeD;
    public final W0_2 stateQ;
    public final W0_2 stateR;
    public final W0_2 stateS;
    public final W0_2 stateT;
    public final W0_2 stateU;
    /**
     * listState is declared last but is assigned and passed between stateG and stateH, the
     * position dashboardContent expects.
     */
    public final V1.m_2 listState;

    /**
     * Every state parameter is a c0_2 while the fields are typed W0_2, so each state field holds a
     * c0_2 from construction on.
     */
    public MainDashboardContentLambda(long startMillis, long endMillis, v.u_2 insets, long durationMillis, MusicPlayerViewModel viewModel, c0_2 stateA, D2_2 scrollBehavior, long timeoutMillis, c0_2 stateB, c0_2 stateC, c0_2 stateD, T6.a_2 callback, c0_2 stateE, c0_2 stateF, c0_2 stateG, V1.m_2 listState, c0_2 stateH, c0_2 stateI, Context context, String title, e.i_2 shapeA, int indexA, int indexB, c0_2 stateJ, c0_2 stateK, c0_2 stateL, c0_2 stateM, e.i_2 shapeB, e.i_2 shapeC, c0_2 stateN, c0_2 stateO, c0_2 stateP, e.i_2 shapeD, c0_2 stateQ, c0_2 stateR, c0_2 stateS, c0_2 stateT, c0_2 stateU) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.insets = insets;
        this.durationMillis = durationMillis;
        this.viewModel = viewModel;
        this.stateA = stateA;
        this.scrollBehavior = scrollBehavior;
        this.timeoutMillis = timeoutMillis;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.callback = callback;
        this.stateE = stateE;
        this.stateF = stateF;
        this.stateG = stateG;
        this.listState = listState;
        this.stateH = stateH;
        this.stateI = stateI;
        this.context = context;
        this.title = title;
        this.shapeA = shapeA;
        this.indexA = indexA;
        this.indexB = indexB;
        this.stateJ = stateJ;
        this.stateK = stateK;
        this.stateL = stateL;
        this.stateM = stateM;
        this.shapeB = shapeB;
        this.shapeC = shapeC;
        this.stateN = stateN;
        this.stateO = stateO;
        this.stateP = stateP;
        this.shapeD = shapeD;
        this.stateQ = stateQ;
        this.stateR = stateR;
        this.stateS = stateS;
        this.stateT = stateT;
        this.stateU = stateU;
    }

    @Override
    public final Object invoke(Object scope) {
        // The scope must be an x_2. It is cast before anything else and appended as the final
        // argument.
        x_2 boxScope = (x_2) scope;
        // These casts back to c0_2 cannot fail, because every state field was assigned from a c0_2
        // constructor parameter. Narrowing them lets dashboardContent receive its declared c0_2
        // types.
        c0_2 stateA = (c0_2) this.stateA;
        c0_2 stateB = (c0_2) this.stateB;
        c0_2 stateC = (c0_2) this.stateC;
        c0_2 stateD = (c0_2) this.stateD;
        c0_2 stateE = (c0_2) this.stateE;
        c0_2 stateF = (c0_2) this.stateF;
        c0_2 stateG = (c0_2) this.stateG;
        c0_2 stateH = (c0_2) this.stateH;
        c0_2 stateI = (c0_2) this.stateI;
        c0_2 stateJ = (c0_2) this.stateJ;
        c0_2 stateK = (c0_2) this.stateK;
        c0_2 stateL = (c0_2) this.stateL;
        c0_2 stateM = (c0_2) this.stateM;
        c0_2 stateN = (c0_2) this.stateN;
        c0_2 stateO = (c0_2) this.stateO;
        c0_2 stateP = (c0_2) this.stateP;
        c0_2 stateQ = (c0_2) this.stateQ;
        c0_2 stateR = (c0_2) this.stateR;
        c0_2 stateS = (c0_2) this.stateS;
        c0_2 stateT = (c0_2) this.stateT;
        c0_2 stateU = (c0_2) this.stateU;
        // The argument order follows the constructor parameter order exactly, with the scope
        // appended. Reordering either side would silently swap values wherever neighbouring slots
        // share a type, such as the four longs or the state holders.
        return MainDashboardKt.dashboardContent(this.startMillis, this.endMillis, this.insets, this.durationMillis, this.viewModel, stateA, this.scrollBehavior, this.timeoutMillis, stateB, stateC, stateD, this.callback, stateE, stateF, stateG, this.listState, stateH, stateI, this.context, this.title, this.shapeA, this.indexA, this.indexB, stateJ, stateK, stateL, stateM, this.shapeB, this.shapeC, stateN, stateO, stateP, this.shapeD, stateQ, stateR, stateS, stateT, stateU, boxScope);
    }
}
