/*
 * Wraps one object and, on a no-argument invoke(), hands it to one of four MainDashboardKt methods
 * chosen by the variant.
 */
package com.lanlavan.music.ui.screens;

import android.content.Context;

public final class DashboardThunk2 implements T6.a_2 {

    // Selects which call invoke() makes.
    public final int variant;

    /**
     * Its type depends on the variant: 0 to 2 expect a T6.a_2 and every other value a Context. A
     * mismatch throws ClassCastException only when invoke() runs, not at construction.
     */
    public final Object target;

    public DashboardThunk2(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return MainDashboardKt.invokeOnClick((T6.a_2) this.target);
            case 1:
                return MainDashboardKt.invokeOnDismiss((T6.a_2) this.target);
            case 2:
                return MainDashboardKt.invokeOnConfirm((T6.a_2) this.target);
            default:
                return MainDashboardKt.handleContextAction((Context) this.target);
        }
    }
}
