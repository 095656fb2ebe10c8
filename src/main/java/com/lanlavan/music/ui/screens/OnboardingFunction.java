/*
 * Captures two flags, two launchers, a Context, the view model and two state values. It hands
 * them, with the four invoke arguments, to OnboardingScreenKt.onboardingAnimatedContent.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;
import T.c0_2;

import android.content.Context;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import e.i_2;

import t.h_2;

public final class OnboardingFunction implements T6.p_2 {

    public final boolean showA;
    public final boolean showB;
    public final i_2 firstLauncher;
    public final i_2 secondLauncher;
    public final Context context;
    public final MusicPlayerViewModel viewModel;
    public final c0_2 stateA;
    public final W0_2 stateB;

    /**
     * stateB arrives as c0_2 but is stored in a W0_2 field. This compiles only because c0_2 is
     * assignable to W0_2, and the value is passed through unchanged.
     */
    public OnboardingFunction(boolean showA, boolean showB, i_2 firstLauncher, i_2 secondLauncher, Context context, MusicPlayerViewModel viewModel, c0_2 stateA, c0_2 stateB) {
        this.showA = showA;
        this.showB = showB;
        this.firstLauncher = firstLauncher;
        this.secondLauncher = secondLauncher;
        this.context = context;
        this.viewModel = viewModel;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        h_2 $this$AnimatedVisibility = (h_2) p0;
        // Unlike the other four-argument functions here, the second argument is the Integer and
        // the third is cast to T.n_2. Both integers are forwarded in their original positions.
        int $changed = ((Integer) p1).intValue();
        T.n_2 it = (T.n_2) p2;
        int $changed2 = ((Integer) p3).intValue();
        return OnboardingScreenKt.onboardingAnimatedContent(
                this.showA,
                this.showB,
                this.firstLauncher,
                this.secondLauncher,
                this.context,
                this.viewModel,
                this.stateA,
                this.stateB,
                $this$AnimatedVisibility,
                $changed,
                it,
                $changed2);
    }
}
