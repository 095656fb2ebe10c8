/*
 * One-argument callback that casts its argument to m0.D_2 and passes it, together with a stored
 * W0_2, to one of seven update functions. These functions belong to the folder, lyrics, dashboard
 * and now-playing screens.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;

/**
 * Callback that writes into a state holder; {@code kind} selects which screen's handler runs.
 */
public final class StateCallbackFn implements T6.k_2 {
    public final int kind;
    public final W0_2 state;

    public StateCallbackFn(W0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o) {
        // Kinds 0 to 5 each name one handler, and 6 or any other value, including negatives,
        // reaches updateNowPlayingControlsStateOnEvent. For example, kind 3 calls
        // updateDashboardListStateOnEvent with the stored state.
        switch (kind) {
            case 0:
                return FolderBrowserScreenKt.updateFolderStateOnEvent(state, (m0.D_2) o);
            case 1:
                return LyricsScreenKt.updateLyricsStateOnEvent(state, (m0.D_2) o);
            case 2:
                return MainDashboardKt.updateDashboardStateOnEvent(state, (m0.D_2) o);
            case 3:
                return MainDashboardKt.updateDashboardListStateOnEvent(state, (m0.D_2) o);
            case 4:
                return MainDashboardKt.updateDashboardBarStateOnEvent(state, (m0.D_2) o);
            case 5:
                return NowPlayingScreenKt.updateNowPlayingStateOnEvent(state, (m0.D_2) o);
            default:
                return NowPlayingScreenKt.updateNowPlayingControlsStateOnEvent(state, (m0.D_2) o);
        }
    }
}
