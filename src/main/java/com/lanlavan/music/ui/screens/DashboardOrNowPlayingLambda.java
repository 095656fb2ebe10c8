/*
 * Serves two screens with one three-argument callback class. The first constructor sets selector 0
 * and routes to the dashboard column builder. The second sets selector 1 and routes to the
 * now-playing row builder. The constructor used fixes both the branch and how p4 and p5 are cast.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import android.content.Context;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class DashboardOrNowPlayingLambda implements T6.o_2 {
    public final int $switch;
    public final long p1;
    public final boolean p2;
    public final long p3;
    /**
     * Typed as Object because its real type depends on the constructor: a Context under selector 0
     * and a c0_2 under selector 1. The same holds for p5.
     */
    public final Object p4;
    public final Object p5;

    public DashboardOrNowPlayingLambda(long p1, boolean p2, long p3, Context p4, MusicPlayerViewModel p5) {
        this.$switch = 0;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.$switch) {
            case 0:
                // obj3 is unboxed with intValue(), so a null there throws NullPointerException.
                return MainDashboardKt.dashboardColumnContent(this.p1, this.p2, this.p3, (Context) this.p4, (MusicPlayerViewModel) this.p5, (t.s_2) obj, (T.n_2) obj2, ((Integer) obj3).intValue());
            default:
                return NowPlayingScreenKt.nowPlayingRowContent((c0_2) this.p4, this.p1, this.p2, this.p3, (c0_2) this.p5, (B.c_2) obj, (T.n_2) obj2, ((Integer) obj3).intValue());
        }
    }

    public DashboardOrNowPlayingLambda(c0_2 p4, long p1, boolean p2, long p3, c0_2 p5) {
        this.$switch = 1;
        this.p4 = p4;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p5 = p5;
    }
}
