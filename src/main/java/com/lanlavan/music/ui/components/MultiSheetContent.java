/*
 * Stores four captured values and replays them into one of three composable calls when invoked
 * with a scope, a composer-typed value and an Integer. Each constructor fixes variant. The W0_2,
 * view model, W0_2, c0_2 form gives 0 and the booster status card. The view model plus three c0_2
 * form gives 1 and the compressor card. The four-callback form gives 2 and the dashboard actions
 * row.
 */
package com.lanlavan.music.ui.components;

import T.W0_2;

import T.c0_2;

import T6.o_2;

import com.lanlavan.music.ui.dspstudio.DynamicsStudioScreenKt;
import com.lanlavan.music.ui.screens.MainDashboardKt;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class MultiSheetContent implements o_2 {
    /**
     * The four Object fields are reused across variants with different types, so their names do
     * not describe every case.
     */
    public final Object firstState;
    public final Object secondState;
    public final Object thirdState;
    // Set by the constructor used; selects which composable is recomposed.
    public final int variant;
    public final Object viewModel;

    public MultiSheetContent(W0_2 firstState, MusicPlayerViewModel viewModel, W0_2 secondState, c0_2 thirdState) {
        this.variant = 0;
        this.firstState = firstState;
        this.viewModel = viewModel;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                A.B_2 boxScope = (A.B_2) scope;
                T.n_2 composer = (T.n_2) composerArg;
                int intValue = (Integer) changedArg;
                return SoundBoosterSheetKt.BoosterStatusCard((W0_2) this.firstState, (MusicPlayerViewModel) this.viewModel, (W0_2) this.secondState, (c0_2) this.thirdState, boxScope, composer, intValue);
            case 1:
                A.B_2 boxScope2 = (A.B_2) scope;
                T.n_2 composer2 = (T.n_2) composerArg;
                int intValue2 = (Integer) changedArg;
                return DynamicsStudioScreenKt.compressorCardContent((MusicPlayerViewModel) this.viewModel, (W0_2) this.firstState, (W0_2) this.secondState, (W0_2) this.thirdState, boxScope2, composer2, intValue2);
            default:
                // Only this branch casts the scope to B.c_2 rather than A.B_2. It also reads
                // viewModel as a T6.a_2, because the variant 2 constructor stores the third
                // callback there.
                B.c_2 rowScope = (B.c_2) scope;
                T.n_2 composer3 = (T.n_2) composerArg;
                int intValue3 = (Integer) changedArg;
                // Arguments go out as firstState, secondState, viewModel, thirdState, which
                // restores the constructor's first, second, third and fourth callbacks in order.
                return MainDashboardKt.dashboardActionsRow((T6.a_2) this.firstState, (T6.k_2) this.secondState, (T6.a_2) this.viewModel, (T6.a_2) this.thirdState, rowScope, composer3, intValue3);
        }
    }

    public MultiSheetContent(T6.a_2 firstAction, T6.k_2 secondAction, T6.a_2 thirdAction, T6.a_2 fourthAction) {
        this.variant = 2;
        this.firstState = firstAction;
        this.secondState = secondAction;
        this.viewModel = thirdAction;
        this.thirdState = fourthAction;
    }

    public MultiSheetContent(MusicPlayerViewModel viewModel, c0_2 firstState, c0_2 secondState, c0_2 thirdState) {
        this.variant = 1;
        this.viewModel = viewModel;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }
}
