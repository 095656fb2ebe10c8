/*
 * Three-argument content callback with two layouts, each fixed by its constructor. Kind 0 forwards
 * to FolderBrowserScreenKt.animatedSelectionBar and kind 1 to
 * MainDashboardKt.dashboardAnimatedContent. Both pass the call arguments cast to t.s_2, T.n_2 and
 * Integer after the stored view model, holders and c0_2 scope.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;
import T.c0_2;

import android.content.Context;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

/**
 * Content lambda; kind 0 holds a selection and a {@link Context}, kind 1 holds state holders instead.
 */
public final class ScreenContentFn implements T6.o_2 {
    public final int kind;
    /**
     * Holds a d0.p_2 for kind 0 and a W0_2 for kind 1. Its type is Object so that both layouts fit
     * one field, and invoke casts it by kind.
     */
    public final Object contextHolder;
    public final MusicPlayerViewModel viewModel;
    /**
     * Holds a Context for kind 0 and a W0_2 for kind 1, and invoke casts it according to kind.
     */
    public final Object context;
    public final c0_2 scope;
    public final W0_2 stateA;
    public final W0_2 stateB;

    public ScreenContentFn(d0.p_2 contextHolder, MusicPlayerViewModel viewModel, Context context, c0_2 scope, c0_2 stateA, c0_2 stateB) {
        this.kind = 0;
        this.contextHolder = contextHolder;
        this.viewModel = viewModel;
        this.context = context;
        this.scope = scope;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    /**
     * This constructor takes scope last, while the kind-0 constructor takes it fourth. Both fill
     * the same fields, so only the call sites differ.
     */
    public ScreenContentFn(W0_2 contextHolder, MusicPlayerViewModel viewModel, W0_2 context, W0_2 stateA, W0_2 stateB, c0_2 scope) {
        this.kind = 1;
        this.contextHolder = contextHolder;
        this.viewModel = viewModel;
        this.context = context;
        this.stateA = stateA;
        this.stateB = stateB;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        switch (kind) {
            case 0:
                // Casts stateA and stateB back to c0_2; the kind-0 constructor accepts only c0_2
                // for them, which is what makes these casts hold.
                return FolderBrowserScreenKt.animatedSelectionBar((d0.p_2) this.contextHolder, this.viewModel, (Context) this.context, this.scope, (c0_2) this.stateA, (c0_2) this.stateB, (t.s_2) o, (T.n_2) o2, (Integer) o3);
            default:
                return MainDashboardKt.dashboardAnimatedContent((W0_2) this.contextHolder, this.viewModel, (W0_2) this.context, this.stateA, this.stateB, this.scope, (t.s_2) o, (T.n_2) o2, (Integer) o3);
        }
    }
}
