/*
 * Adapts a three-argument call into one of two content functions, chosen by a branch that each
 * constructor fixes. invoke casts the Object fields back to the types that constructor took, then
 * appends the call arguments and unboxes the last one to an int.
 */
package com.lanlavan.music.ui.dspstudio;

import A.B_2;

import T.n_2;

import T6.o_2;

import V1.A_2;

import com.lanlavan.music.ui.screens.DashboardTab;
import com.lanlavan.music.ui.screens.MainDashboardKt;

/**
 * Scoped content callback for either a studio header ({@code branch == 0}) or a dashboard tab
 * ({@code branch == 1}); each constructor fixes the branch and its captured values.
 */
public final class DashboardTabContent implements o_2 {

    /**
     * The header constructor sets this to 0 and the tab constructor sets it to 1. invoke treats
     * every non-zero value as the tab branch.
     */
    public final int branch;
    public final boolean flag;
    public final String label;
    public final Object tab;
    public final Object extra;

    public DashboardTabContent(DashboardTab tab, boolean flag, String label, A_2 extra) {
        this.branch = 1;
        this.tab = tab;
        this.flag = flag;
        this.label = label;
        this.extra = extra;
    }

    public DashboardTabContent(boolean flag, s0.f_2 tab, String label, String extra) {
        this.branch = 0;
        this.flag = flag;
        this.tab = tab;
        this.label = label;
        this.extra = extra;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (branch) {
            // p3 must be a non-null Integer, since it is unboxed to an int here.
            case 0: return DspStudioMainDashboardKt.studioHeaderContent(flag, (s0.f_2) tab, label, (String) extra, (B_2) p1, (n_2) p2, ((Integer) p3).intValue());
            default: return MainDashboardKt.tabBoxContent((DashboardTab) tab, flag, label, (A_2) extra, (B_2) p1, (n_2) p2, ((Integer) p3).intValue());
        }
    }
}
