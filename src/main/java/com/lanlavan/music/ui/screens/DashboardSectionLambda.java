/*
 * Captures all but the last two arguments of MainDashboardKt.songOptionsContent, so the call can
 * be replayed later as a two-argument callback. invoke() supplies the remaining two from its own
 * arguments. Every field is final, so repeated calls pass the same captured values.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.data.model.Song;

public final class DashboardSectionLambda implements T6.n_2 {
    public final Song p1;
    public final T6.a_2 p2;
    public final T6.a_2 p3;
    public final T6.a_2 p4;
    public final T6.a_2 p5;
    public final T6.a_2 p6;
    public final T6.a_2 p7;
    public final T6.a_2 p8;
    public final T6.a_2 p9;
    public final T6.a_2 p10;
    public final T6.a_2 p11;
    public final T6.a_2 p12;
    public final boolean p13;
    public final boolean p14;
    public final boolean p15;
    public final boolean p16;
    public final T6.a_2 p17;
    public final T6.a_2 p18;
    public final T6.a_2 p19;
    public final String p20;
    /**
     * These three ints are passed straight through after p20, in this order. Being all int, a
     * reordering would compile and silently swap them.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;

    /**
     * Many parameters share the callback type T6.a_2, and p13 to p16 are all boolean. A swapped
     * argument still compiles, so the order must match songOptionsContent exactly.
     */
    public DashboardSectionLambda(Song p1, T6.a_2 p2, T6.a_2 p3, T6.a_2 p4, T6.a_2 p5, T6.a_2 p6, T6.a_2 p7,
            T6.a_2 p8, T6.a_2 p9, T6.a_2 p10, T6.a_2 p11, T6.a_2 p12, boolean p13, boolean p14, boolean p15,
            boolean p16, T6.a_2 p17, T6.a_2 p18, T6.a_2 p19, String p20, int $$changed, int $$changed1,
            int $$changed2) {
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
        this.$$changed = $$changed;
        this.$$changed1 = $$changed1;
        this.$$changed2 = $$changed2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 must be a non-null Integer. Null throws NullPointerException, and any other type
        // throws ClassCastException.
        return MainDashboardKt.songOptionsContent(this.p1, this.p2, this.p3, this.p4, this.p5, this.p6, this.p7, this.p8, this.p9, this.p10, this.p11, this.p12, this.p13, this.p14, this.p15, this.p16, this.p17, this.p18, this.p19, this.p20, this.$$changed, this.$$changed1, this.$$changed2, (T.n_2) obj, ((Integer) obj2).intValue());
    }
}
