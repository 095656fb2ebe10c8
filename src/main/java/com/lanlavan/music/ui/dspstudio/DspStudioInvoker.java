/*
 * Captures seven card values at construction. When called with three arguments, it passes them in
 * constructor order, ahead of those arguments, to the boost card content, and unboxes the third
 * argument to an int.
 */
package com.lanlavan.music.ui.dspstudio;

import A.B_2;

import T.W0_2;
import T.c0_2;
import T.n_2;

import T6.o_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

/**
 * Scoped content callback that forwards the captured card values to the boost card content.
 */
public final class DspStudioInvoker implements o_2 {

    public final float scale;
    public final MusicPlayerViewModel viewModel;
    public final long timestamp;
    public final String title;
    public final int count;
    public final float ratio;
    /**
     * The field is declared as W0_2 but is assigned from the constructor's c0_2 parameter, so a
     * c0_2 must be assignable to W0_2.
     */
    public final W0_2 state;

    public DspStudioInvoker(float scale, MusicPlayerViewModel viewModel, long timestamp, String title, int count, float ratio, c0_2 state) {
        this.scale = scale;
        this.viewModel = viewModel;
        this.timestamp = timestamp;
        this.title = title;
        this.count = count;
        this.ratio = ratio;
        this.state = state;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        return DspStudioMainDashboardKt.BoostCardContent(scale, viewModel, timestamp, title, count, ratio, state, (B_2) p1, (n_2) p2, ((Integer) p3).intValue());
    }
}
