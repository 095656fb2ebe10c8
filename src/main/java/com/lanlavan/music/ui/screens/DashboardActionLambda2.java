/*
 * A zero-argument action that holds only a view model and a classId. Invoke uses the id to pick
 * one of fifteen helpers that each take the view model alone. Ids 1 to 12 go to MainDashboardKt
 * playback and library handlers, 0 goes to a history helper, and 13 goes to a now-playing helper.
 * Every other id goes to the onboarding helper.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class DashboardActionLambda2 implements T6.a_2 {
    public final int classId;
    public final MusicPlayerViewModel viewModel;

    public DashboardActionLambda2(MusicPlayerViewModel viewModel, int classId) {
        this.classId = classId;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // The default branch catches every id not listed, so 14 and -1 both reach
        // OnboardingScreenKt.disableFirstLaunch$lambda$28. A new target must be given a case above
        // default, or its id will land on the onboarding helper.
        switch (this.classId) {
            case 0:
                return HistoryScreenKt.clearHistory$lambda$70$lambda$22(this.viewModel);
            case 1:
                return MainDashboardKt.onPlayAll(this.viewModel);
            case 2:
                return MainDashboardKt.onShuffleAll(this.viewModel);
            case 3:
                return MainDashboardKt.onRefresh(this.viewModel);
            case 4:
                return MainDashboardKt.onScan(this.viewModel);
            case 5:
                return MainDashboardKt.onPlayPause(this.viewModel);
            case 6:
                return MainDashboardKt.onSkipNext(this.viewModel);
            case 7:
                return MainDashboardKt.onSkipPrevious(this.viewModel);
            case 8:
                return MainDashboardKt.onToggleShuffle(this.viewModel);
            case 9:
                return MainDashboardKt.onToggleRepeat(this.viewModel);
            case 10:
                return MainDashboardKt.onClearQueue(this.viewModel);
            case 11:
                return MainDashboardKt.onStop(this.viewModel);
            case 12:
                return MainDashboardKt.onRetry(this.viewModel);
            case 13:
                return NowPlayingScreenKt.sleepTimerDismissButton$lambda$48(this.viewModel);
            default:
                return OnboardingScreenKt.disableFirstLaunch$lambda$28(this.viewModel);
        }
    }
}
