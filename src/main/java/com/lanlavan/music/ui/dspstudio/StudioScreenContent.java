/*
 * Adapts a two-argument call into one of three screen content functions, passing the captured view
 * model, data, action and index ahead of the call arguments. data is cast in invoke to the type
 * its branch expects.
 */
package com.lanlavan.music.ui.dspstudio;

import T6.a_2;
import T6.k_2;
import T6.n_2;

import V1.m_2;

import com.lanlavan.music.data.model.ScanProgress;
import com.lanlavan.music.ui.screens.MainDashboardKt;
import com.lanlavan.music.ui.screens.OnboardingScreenKt;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

/**
 * Two-argument content callback that forwards the captured view model, data, action and index to
 * the studio dashboard, the main dashboard or the onboarding scan page, chosen by {@code branch}.
 */
public final class StudioScreenContent implements n_2 {

    public final int branch;
    public final MusicPlayerViewModel viewModel;
    public final a_2 onAction;
    public final Object data;
    public final int index;

    /**
     * This constructor takes the branch explicitly. With 0, data must be a k_2, and with any value
     * other than 0 or 1 it must be a ScanProgress, or the cast in invoke fails.
     */
    public StudioScreenContent(MusicPlayerViewModel viewModel, Object data, a_2 onAction, int index, int branch) {
        this.branch = branch;
        this.viewModel = viewModel;
        this.data = data;
        this.onAction = onAction;
        this.index = index;
    }

    /**
     * Fixes branch 1 and takes the V1.m_2 data in a different argument position from the general
     * constructor.
     */
    public StudioScreenContent(MusicPlayerViewModel viewModel, a_2 onAction, m_2 data, int index) {
        this.branch = 1;
        this.viewModel = viewModel;
        this.onAction = onAction;
        this.data = data;
        this.index = index;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (branch) {
            case 0: return DspStudioMainDashboardKt.DspStudioMainDashboardWithArgs(viewModel, (k_2) data, onAction, index, (T.n_2) p1, ((Integer) p2).intValue());
            case 1: return MainDashboardKt.dashboardNavContent(viewModel, onAction, (m_2) data, index, (T.n_2) p1, ((Integer) p2).intValue());
            default: return OnboardingScreenKt.invokeMusicScanPage(viewModel, (ScanProgress) data, onAction, index, (T.n_2) p1, ((Integer) p2).intValue());
        }
    }
}
