/*
 * Gathers the full input set for the main dashboard screen (the view model, a navigation object, a
 * context, a callback, a content renderer and forty state holders). On each invoke() it forwards
 * them, followed by the scope, composer and change mask, to
 * MainDashboardKt.dashboardScreenContent. The instance does no work of its own; it only lets the
 * same large argument list be replayed whenever the body runs again. Because every argument is
 * positional, the constructor order, the field order and the target's parameter order must all
 * stay aligned.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;
import T.c0_2;

import android.content.Context;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class ScreenRenderer implements T6.o_2 {

    public final MusicPlayerViewModel viewModel;

    public final V1.A_2 navigation;

    /**
     * Stored as W0_2 although the constructor takes c0_2, which compiles only because c0_2 is
     * assignable to W0_2. state12 to state18 and state37 to state39 keep the c0_2 type; all the
     * others are widened.
     */
    public final W0_2 state1;

    public final W0_2 state2;

    public final W0_2 state3;

    public final W0_2 state4;

    public final W0_2 state5;

    public final Context context;

    /**
     * callback sits between context and state6, and content sits between state14 and state15, in
     * the constructor, the fields and the call alike. Moving either one shifts every argument
     * after it.
     */
    public final T6.k_2 callback;

    public final W0_2 state6;

    public final W0_2 state7;

    public final W0_2 state8;

    public final W0_2 state9;

    public final W0_2 state10;

    public final W0_2 state11;

    public final c0_2 state12;

    public final c0_2 state13;

    public final c0_2 state14;

    public final T6.n_2 content;

    public final c0_2 state15;

    public final c0_2 state16;

    public final c0_2 state17;

    public final c0_2 state18;

    public final W0_2 state19;

    public final W0_2 state20;

    public final W0_2 state21;

    public final W0_2 state22;

    public final W0_2 state23;

    public final W0_2 state24;

    public final W0_2 state25;

    public final W0_2 state26;

    public final W0_2 state27;

    public final W0_2 state28;

    public final W0_2 state29;

    public final W0_2 state30;

    public final W0_2 state31;

    public final W0_2 state32;

    public final W0_2 state33;

    public final W0_2 state34;

    public final W0_2 state35;

    public final W0_2 state36;

    public final c0_2 state37;

    public final c0_2 state38;

    public final c0_2 state39;

    public final W0_2 state40;

    /**
     * Only stores its forty-five arguments. A null is kept as it is and first reaches the target
     * when invoke() runs.
     */
    public ScreenRenderer(MusicPlayerViewModel viewModel, V1.A_2 navigation, c0_2 state1, c0_2 state2, c0_2 state3, c0_2 state4, c0_2 state5, Context context, T6.k_2 callback, c0_2 state6, c0_2 state7, c0_2 state8, c0_2 state9, c0_2 state10, c0_2 state11, c0_2 state12, c0_2 state13, c0_2 state14, T6.n_2 content, c0_2 state15, c0_2 state16, c0_2 state17, c0_2 state18, c0_2 state19, c0_2 state20, c0_2 state21, c0_2 state22, c0_2 state23, c0_2 state24, c0_2 state25, c0_2 state26, c0_2 state27, c0_2 state28, c0_2 state29, c0_2 state30, c0_2 state31, c0_2 state32, c0_2 state33, c0_2 state34, c0_2 state35, c0_2 state36, c0_2 state37, c0_2 state38, c0_2 state39, c0_2 state40) {
        this.viewModel = viewModel;
        this.navigation = navigation;
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.state5 = state5;
        this.context = context;
        this.callback = callback;
        this.state6 = state6;
        this.state7 = state7;
        this.state8 = state8;
        this.state9 = state9;
        this.state10 = state10;
        this.state11 = state11;
        this.state12 = state12;
        this.state13 = state13;
        this.state14 = state14;
        this.content = content;
        this.state15 = state15;
        this.state16 = state16;
        this.state17 = state17;
        this.state18 = state18;
        this.state19 = state19;
        this.state20 = state20;
        this.state21 = state21;
        this.state22 = state22;
        this.state23 = state23;
        this.state24 = state24;
        this.state25 = state25;
        this.state26 = state26;
        this.state27 = state27;
        this.state28 = state28;
        this.state29 = state29;
        this.state30 = state30;
        this.state31 = state31;
        this.state32 = state32;
        this.state33 = state33;
        this.state34 = state34;
        this.state35 = state35;
        this.state36 = state36;
        this.state37 = state37;
        this.state38 = state38;
        this.state39 = state39;
        this.state40 = state40;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // scope must be an A.W_2, composer a T.n_2 and changed a non-null Integer; otherwise the
        // cast or unboxing throws before the target is reached.
        return MainDashboardKt.dashboardScreenContent(this.viewModel, this.navigation, this.state1, this.state2, this.state3, this.state4, this.state5, this.context, this.callback, this.state6, this.state7, this.state8, this.state9, this.state10, this.state11, this.state12, this.state13, this.state14, this.content, this.state15, this.state16, this.state17, this.state18, this.state19, this.state20, this.state21, this.state22, this.state23, this.state24, this.state25, this.state26, this.state27, this.state28, this.state29, this.state30, this.state31, this.state32, this.state33, this.state34, this.state35, this.state36, this.state37, this.state38, this.state39, this.state40, (A.W_2) scope, (T.n_2) composer, ((Integer) changed).intValue());
    }
}
