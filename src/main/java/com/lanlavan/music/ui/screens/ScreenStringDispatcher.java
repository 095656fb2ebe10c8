/*
 * Holds one String and forwards it, with the invoke scope, to one of four header or label
 * functions chosen by variant. Variant 0 casts the scope to B.c_2 and calls
 * HistoryScreenKt.StickyHeaderItem. Variants 1, 2 and every other number cast it to A.e0_2 and
 * call MainDashboardKt's section title, empty label and footer text functions.
 */
package com.lanlavan.music.ui.screens;

import A.e0_2;

public final class ScreenStringDispatcher implements T6.o_2 {
    // Selects which screen function invoke() forwards to.
    public final int variant;
    public final String header;

    /**
     * The String comes first and the variant second. The caller must supply a B.c_2 scope for
     * variant 0 and an A.e0_2 scope otherwise, or invoke throws ClassCastException.
     */
    public ScreenStringDispatcher(String header, int variant) {
        this.variant = variant;
        this.header = header;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                {
                    B.c_2 scope = (B.c_2) scopeArg;
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changedArg).intValue();
                    return HistoryScreenKt.StickyHeaderItem(this.header, scope, composer, intValue);
                }
            case 1:
                {
                    e0_2 scope = (e0_2) scopeArg;
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changedArg).intValue();
                    return MainDashboardKt.dashboardSectionTitle(
                            this.header, scope, composer, intValue);
                }
            case 2:
                {
                    e0_2 scope = (e0_2) scopeArg;
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changedArg).intValue();
                    return MainDashboardKt.dashboardEmptyLabel(
                            this.header, scope, composer, intValue);
                }
            default:
                {
                    e0_2 scope = (e0_2) scopeArg;
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changedArg).intValue();
                    return MainDashboardKt.dashboardFooterText(
                            this.header, scope, composer, intValue);
                }
        }
    }
}
