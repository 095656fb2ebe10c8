/*
 * Carries one boolean into four panel and row functions, chosen by variant, through the
 * three-argument invoke of T6.o_2. Variants 0 and 1 go to MainDashboardKt and cast the first
 * argument to A.e0_2. Variant 2 and every other number go to NowPlayingScreenKt and cast it to
 * B.c_2.
 */
package com.lanlavan.music.ui.screens;

import A.e0_2;

public final class ScreenFlagDispatcher implements T6.o_2 {
    // Selects which screen function invoke() forwards to.
    public final int variant;
    public final boolean hasItems;

    /**
     * The boolean comes first and the variant second. The caller must pair the variant with the
     * matching scope type, since a scope of the other kind throws ClassCastException in invoke.
     */
    public ScreenFlagDispatcher(boolean hasItems, int variant) {
        this.variant = variant;
        this.hasItems = hasItems;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                {
                    e0_2 scope = (e0_2) scopeArg;
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changedArg).intValue();
                    return MainDashboardKt.dashboardFlagPanel(
                        this.hasItems, scope, composer, intValue);
                }
            case 1:
                {
                    e0_2 scope = (e0_2) scopeArg;
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changedArg).intValue();
                    return MainDashboardKt.dashboardFlagRow(
                        this.hasItems, scope, composer, intValue);
                }
            case 2:
                {
                    B.c_2 scope = (B.c_2) scopeArg;
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changedArg).intValue();
                    return NowPlayingScreenKt.sleepTimerToggleRow(
                        this.hasItems, scope, composer, intValue);
                }
            // Handles 3 and any number outside 0 to 2 alike, calling sleepTimerEnabledRow.
            default:
                {
                    B.c_2 scope = (B.c_2) scopeArg;
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changedArg).intValue();
                    return NowPlayingScreenKt.sleepTimerEnabledRow(
                        this.hasItems, scope, composer, intValue);
                }
        }
    }
}
