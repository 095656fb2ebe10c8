/*
 * Zero-argument callback that hands its stored V1.A_2 to one of three MainDashboardKt navigation
 * functions, chosen by kind.
 */
package com.lanlavan.music.ui.screens;

/**
 * Navigation callback; {@code kind} selects which action runs.
 */
public final class DashboardThunk implements T6.a_2 {
    public final int kind;
    public final V1.A_2 state;

    public DashboardThunk(V1.A_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Only 0 and 1 are matched explicitly; every other value, including negatives, falls
        // through to navigateHomeFromDashboard.
        switch (kind) {
            case 0:
                return MainDashboardKt.navigateFromDashboard(state);
            case 1:
                return MainDashboardKt.navigateBackFromDashboard(state);
            default:
                return MainDashboardKt.navigateHomeFromDashboard(state);
        }
    }
}
