/*
 * Captures twenty-two values for MainDashboardKt.dashboardBoxContent and replays them when called
 * with three further arguments. Those three are an A.B_2, a T.n_2 and a boxed int. The captured
 * values are final and pass through unchanged in numeric order.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.data.model.Song;

import T.c0_2;

import android.content.Context;

public final class MainDashboardLambda implements T6.o_2 {
    public final boolean p1;
    public final boolean p2;
    public final Song p3;
    public final boolean p4;
    public final T6.a_2 p5;
    public final T6.a_2 p6;
    public final boolean p7;
    public final long p8;
    public final String p9;
    public final long p10;
    public final boolean p11;
    public final c0_2 p12;
    public final T6.a_2 p13;
    public final T6.a_2 p14;
    public final T6.a_2 p15;
    public final T6.a_2 p16;
    public final T6.a_2 p17;
    public final T6.a_2 p18;
    public final T6.a_2 p19;
    public final T6.a_2 p20;
    public final T6.a_2 p21;
    public final Context p22;

    /**
     * Eleven parameters share type T6.a_2, so a misplaced callback compiles but wires the wrong
     * action. Keep this order aligned with dashboardBoxContent.
     */
    public MainDashboardLambda(boolean p1, boolean p2, Song p3, boolean p4, T6.a_2 p5, T6.a_2 p6, boolean p7, long p8,
            String p9, long p10, boolean p11, c0_2 p12, T6.a_2 p13, T6.a_2 p14, T6.a_2 p15, T6.a_2 p16, T6.a_2 p17,
            T6.a_2 p18, T6.a_2 p19, T6.a_2 p20, T6.a_2 p21, Context p22) {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.p6 = p6;
        this.p7 = p7;
        this.p8 = p8;
        this.p9 = p9;
        this.p10 = p10;
        this.p11 = p11;
        this.p12 = p12;
        this.p13 = p13;
        this.p14 = p14;
        this.p15 = p15;
        this.p16 = p16;
        this.p17 = p17;
        this.p18 = p18;
        this.p19 = p19;
        this.p20 = p20;
        this.p21 = p21;
        this.p22 = p22;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // obj and obj2 are cast, and obj3 is unboxed. A wrong type throws ClassCastException, and
        // a null obj3 throws NullPointerException.
        return MainDashboardKt.dashboardBoxContent(this.p1, this.p2, this.p3, this.p4, this.p5, this.p6, this.p7, this.p8, this.p9, this.p10, this.p11, this.p12, this.p13, this.p14, this.p15, this.p16, this.p17, this.p18, this.p19, this.p20, this.p21, this.p22, (A.B_2) obj, (T.n_2) obj2, ((Integer) obj3).intValue());
    }
}
