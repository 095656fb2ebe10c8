/*
 * Wraps one of three calls that take a long, a boolean and two variant-dependent values, and runs
 * it through the three-argument invoke of T6.o_2. Each of the three constructors fixes variant.
 * The variant decides what songs and viewModel hold and which type invoke casts its first argument
 * to: B.c_2 for 0, t.s_2 for 1 and A.B_2 for 2. The default branch is reached only for variant 2,
 * because no constructor sets another value.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import java.util.List;

public final class ScreenActionDispatcher implements T6.o_2 {
    // Selects which screen function invoke() forwards to.
    public final int variant;
    public final long sortOption;
    public final boolean vibrateOn;
    // A song List, a state or a label, depending on the variant.
    public final Object songs;
    // The view model, or a style value for variant 2.
    public final Object viewModel;

    /**
     * Variant 2 puts the label and style into the Object fields. dashboardTintedLabel later
     * receives sortOption before vibrateOn, the reverse of the other two targets.
     */
    public ScreenActionDispatcher(
            long sortOption, boolean vibrateOn, String label, s0.f_2 style) {
        this.variant = 2;
        this.sortOption = sortOption;
        this.vibrateOn = vibrateOn;
        this.songs = label;
        this.viewModel = style;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                {
                    B.c_2 scope = (B.c_2) scopeArg;
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changedArg).intValue();
                    return HistoryScreenKt.PlayAllButtons(
                        this.vibrateOn,
                        (List) this.songs,
                        (MusicPlayerViewModel) this.viewModel,
                        this.sortOption,
                        scope,
                        composer,
                        intValue);
                }
            case 1:
                {
                    // Variant 1 passes its first argument as a t.s_2 value after the stored state,
                    // not as a leading scope.
                    t.s_2 modifier = (t.s_2) scopeArg;
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changedArg).intValue();
                    return MainDashboardKt.dashboardToggleButton(
                        this.vibrateOn,
                        (MusicPlayerViewModel) this.viewModel,
                        this.sortOption,
                        (W0_2) this.songs,
                        modifier,
                        composer,
                        intValue);
                }
            default:
                {
                    A.B_2 boxScope = (A.B_2) scopeArg;
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changedArg).intValue();
                    return MainDashboardKt.dashboardTintedLabel(
                        this.sortOption,
                        this.vibrateOn,
                        (String) this.songs,
                        (s0.f_2) this.viewModel,
                        boxScope,
                        composer,
                        intValue);
                }
        }
    }

    /**
     * Variant 1 puts the W0_2 state into songs, and invoke casts it back to W0_2.
     */
    public ScreenActionDispatcher(
            boolean vibrateOn, MusicPlayerViewModel musicPlayerViewModel, long sortOption, W0_2 state) {
        this.variant = 1;
        this.vibrateOn = vibrateOn;
        this.viewModel = musicPlayerViewModel;
        this.sortOption = sortOption;
        this.songs = state;
    }

    /**
     * Variant 0 puts the list into songs and the view model into viewModel, and both are cast back
     * unchanged for PlayAllButtons.
     */
    public ScreenActionDispatcher(
            boolean vibrateOn, List list, MusicPlayerViewModel musicPlayerViewModel, long sortOption) {
        this.variant = 0;
        this.vibrateOn = vibrateOn;
        this.songs = list;
        this.viewModel = musicPlayerViewModel;
        this.sortOption = sortOption;
    }
}
