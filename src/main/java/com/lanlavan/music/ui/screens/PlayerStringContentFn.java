/*
 * Three-argument content callback that stores fifteen values and forwards them, in order, ahead of
 * the three call arguments to MainDashboardKt.dashboardPlayerLabelContent. Unlike PlayerContentFn,
 * it also carries a V1.m_2, a String label and two ints. The captured values never change after
 * construction, and each call only adds the A.B_2, T.n_2 and Integer arguments.
 */
package com.lanlavan.music.ui.screens;

import Q.D2_2;

import T.W0_2;

import android.content.Context;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class PlayerStringContentFn implements T6.o_2 {
    public final long startMs;
    public final V1.m_2 playlist;
    public final MusicPlayerViewModel viewModel;
    public final D2_2 theme;
    public final long positionMs;
    public final long durationMs;
    public final W0_2 stateA;
    public final boolean enabled;
    public final W0_2 stateB;
    public final Context context;
    public final String label;
    public final e.i_2 scope;
    public final int index;
    public final int count;
    public final W0_2 stateC;

    /**
     * The constructor takes positionMs and durationMs after the theme, and index and count after
     * scope. That same order is used when calling dashboardPlayerLabelContent, so any reordering
     * must be mirrored there.
     */
    public PlayerStringContentFn(long startMs, V1.m_2 playlist, MusicPlayerViewModel viewModel, D2_2 theme, long positionMs, long durationMs, W0_2 stateA,
            boolean enabled, W0_2 stateB, Context context, String label, e.i_2 scope, int index, int count, W0_2 stateC) {
        this.startMs = startMs;
        this.playlist = playlist;
        this.viewModel = viewModel;
        this.theme = theme;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.stateA = stateA;
        this.enabled = enabled;
        this.stateB = stateB;
        this.context = context;
        this.label = label;
        this.scope = scope;
        this.index = index;
        this.count = count;
        this.stateC = stateC;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        // The three call arguments are cast to A.B_2, T.n_2 and Integer and appended after the
        // stored values.
        return MainDashboardKt.dashboardPlayerLabelContent(this.startMs, this.playlist, this.viewModel, this.theme, this.positionMs, this.durationMs, this.stateA, this.enabled, this.stateB, this.context, this.label, this.scope, this.index, this.count, this.stateC, (A.B_2) o, (T.n_2) o2, (Integer) o3);
    }
}
