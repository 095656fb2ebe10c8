package com.lanlavan.music.ui.dspstudio;

import T.c0_2;
import T.n_2;

import T6.a_2;
import T6.p_2;

import V1.A_2;

import com.lanlavan.music.ui.screens.MainDashboardKt;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import t.h_2;

/**
 * Four-argument content callback that forwards the captured view model, owner and state to the
 * studio container or the dashboard content, chosen by {@code branch}.
 */
public final class DashboardStudioAdapter implements p_2 {

    public final int branch;
    public final MusicPlayerViewModel viewModel;
    /**
     * The owner is held as Object because branch 0 casts it to a_2 and the other branch casts it
     * to A_2. A mismatch shows up only as a ClassCastException at invoke time.
     */
    public final Object owner;
    public final c0_2 state;

    public DashboardStudioAdapter(MusicPlayerViewModel viewModel, Object owner, c0_2 state, int branch) {
        this.branch = branch;
        this.viewModel = viewModel;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4) {
        // The second argument is a String for the studio page but a V1.h_2 for the dashboard. The
        // fourth argument must be a non-null Integer.
        switch (branch) {
            case 0: return DspStudioContainerKt.studioPageContent(viewModel, (a_2) owner, state, (h_2) p1, (String) p2, (n_2) p3, ((Integer) p4).intValue());
            default: return MainDashboardKt.dashboardDestinationContent(viewModel, (A_2) owner, state, (h_2) p1, (V1.h_2) p2, (n_2) p3, ((Integer) p4).intValue());
        }
    }
}
