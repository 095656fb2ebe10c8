/*
 * Three-argument content callback that captures four longs, a v.u_2, a view model, a theme, a
 * flag, state holders and one kind-dependent content value. It forwards them, with the call
 * arguments cast to B.c_2, T.n_2 and Integer, to one of two MainDashboardKt functions. The
 * constructor used fixes kind, and kind decides both the function called and how content is cast.
 */
package com.lanlavan.music.ui.screens;

import Q.D2_2;

import T.W0_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

/**
 * Row content; {@code content} holds a state for kind 0 and a callback for kind 1.
 */
public final class SizedContentFn implements T6.o_2 {
    public final int kind;
    public final long position;
    public final v.u_2 scope;
    public final long duration;
    /**
     * Any new constructor must set kind to match what it stores here, because invoke chooses the
     * cast for this field from kind alone.
     */
    public final Object content;
    public final MusicPlayerViewModel viewModel;
    public final D2_2 theme;
    public final long startMs;
    public final long endMs;
    public final W0_2 stateA;
    public final W0_2 stateB;
    public final boolean enabled;
    public final W0_2 stateC;

    /**
     * The kind-0 constructor takes stateA before theme and content last. The kind-1 constructor
     * takes content fourth and stateA after endMs, so the two signatures must not be confused at
     * call sites.
     */
    public SizedContentFn(long position, v.u_2 scope, long duration, MusicPlayerViewModel viewModel, W0_2 stateA, D2_2 theme, long startMs, long endMs, W0_2 stateB, W0_2 stateC, boolean enabled, W0_2 content) {
        this.kind = 0;
        this.position = position;
        this.scope = scope;
        this.duration = duration;
        this.viewModel = viewModel;
        this.stateA = stateA;
        this.theme = theme;
        this.startMs = startMs;
        this.endMs = endMs;
        this.stateB = stateB;
        this.stateC = stateC;
        this.enabled = enabled;
        this.content = content;
    }

    public SizedContentFn(long position, v.u_2 scope, long duration, T6.a_2 content, MusicPlayerViewModel viewModel, D2_2 theme, long startMs, long endMs, W0_2 stateA, W0_2 stateB, boolean enabled, W0_2 stateC) {
        this.kind = 1;
        this.position = position;
        this.scope = scope;
        this.duration = duration;
        this.content = content;
        this.viewModel = viewModel;
        this.theme = theme;
        this.startMs = startMs;
        this.endMs = endMs;
        this.stateA = stateA;
        this.stateB = stateB;
        this.enabled = enabled;
        this.stateC = stateC;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        // Kind 0 calls dashboardBarRowContent; every other value calls
        // dashboardBarRowContentWithAction.
        switch (kind) {
            case 0:
                // Argument order mirrors the kind-0 constructor, with stateA before theme and
                // content passed last as a W0_2.
                return MainDashboardKt.dashboardBarRowContent(this.position, this.scope, this.duration, this.viewModel, this.stateA, this.theme, this.startMs, this.endMs, this.stateB, this.stateC, this.enabled, (W0_2) this.content, (B.c_2) o, (T.n_2) o2, (Integer) o3);
            default:
                // Argument order mirrors the kind-1 constructor, with content fourth as a T6.a_2
                // and stateA after endMs.
                return MainDashboardKt.dashboardBarRowContentWithAction(this.position, this.scope, this.duration, (T6.a_2) this.content, this.viewModel, this.theme, this.startMs, this.endMs, this.stateA, this.stateB, this.enabled, this.stateC, (B.c_2) o, (T.n_2) o2, (Integer) o3);
        }
    }
}
