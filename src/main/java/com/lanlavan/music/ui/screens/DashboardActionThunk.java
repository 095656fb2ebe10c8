/*
 * Captures an enabled flag, a text and three one-argument callbacks so that a no-argument invoke()
 * can forward them all, in constructor order, to MainDashboardKt.onActionClick.
 */
package com.lanlavan.music.ui.screens;

public final class DashboardActionThunk implements T6.a_2 {

    public final boolean enabled;

    public final String text;

    public final T6.k_2 firstCallback;

    public final T6.k_2 secondCallback;

    public final T6.k_2 thirdCallback;

    public DashboardActionThunk(boolean enabled, String text, T6.k_2 firstCallback, T6.k_2 secondCallback, T6.k_2 thirdCallback) {
        this.enabled = enabled;
        this.text = text;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
    }

    @Override
    public final Object invoke() {
        // Fields go to the target in constructor order, so swapping two callbacks at construction
        // swaps their roles inside onActionClick.
        boolean enabled = this.enabled;
        String text = this.text;
        T6.k_2 firstCallback = this.firstCallback;
        return MainDashboardKt.onActionClick(enabled, text, firstCallback, this.secondCallback, this.thirdCallback);
    }
}
