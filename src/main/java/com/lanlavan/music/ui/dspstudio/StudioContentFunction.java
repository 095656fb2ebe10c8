/*
 * Adapts a three-argument scoped call into one of three content functions, picked by the branch
 * given at construction. primary and secondary are typed Object because each branch gives them
 * different types, and invoke casts them back before appending the arguments.
 */
package com.lanlavan.music.ui.dspstudio;

import A.B_2;
import A.e0_2;

import T.W0_2;
import T.c0_2;
import T.n_2;

import T6.k_2;
import T6.o_2;

import android.content.Context;

import com.lanlavan.music.ui.screens.CategoryDetailScreenKt;
import com.lanlavan.music.ui.screens.HiddenSongsScreenKt;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

/**
 * Scoped content callback that forwards its captured values to a dropdown menu, a sort menu or
 * the hidden-songs content, chosen by {@code branch}.
 */
public final class StudioContentFunction implements o_2 {

    public final int branch;
    public final Object primary;
    public final Object secondary;
    /**
     * The field is typed W0_2 but is cast to c0_2 in branches 0 and 1, so the caller must supply a
     * c0_2 for those. The default branch passes it uncast.
     */
    public final W0_2 extra;

    public StudioContentFunction(Object primary, Object secondary, W0_2 extra, int branch) {
        this.branch = branch;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (branch) {
            case 0: return DspStudioMainDashboardKt.DropdownMenuContent((k_2) primary, (c0_2) secondary, (c0_2) extra, (B_2) p1, (n_2) p2, ((Integer) p3).intValue());
            case 1: return CategoryDetailScreenKt.drawSortMenu((String) primary, (c0_2) secondary, (c0_2) extra, (B_2) p1, (n_2) p2, ((Integer) p3).intValue());
            // The default branch takes an e0_2 as p1, where the other branches take a B_2.
            default: return HiddenSongsScreenKt.topAppBarContent((MusicPlayerViewModel) primary, (Context) secondary, extra, (e0_2) p1, (n_2) p2, ((Integer) p3).intValue());
        }
    }
}
