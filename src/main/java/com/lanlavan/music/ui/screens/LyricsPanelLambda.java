/*
 * Holds the arguments of LyricsScreenKt.lyricsPanelContent and replays them when called with two
 * more arguments. The field numbers do not give call positions: the order is p1, p10, p2, p3, p19,
 * then p4 onward.
 */
package com.lanlavan.music.ui.screens;

import java.util.List;

public final class LyricsPanelLambda implements T6.n_2 {
    public final String p1;
    public final String p10;
    public final long p11;
    public final long p12;
    public final long p13;
    public final long p14;
    public final boolean p15;
    public final T6.a_2 p16;
    public final int p17;
    public final int p18;
    public final boolean p19;
    public final boolean p2;
    public final boolean p3;
    public final List p4;
    public final long p5;
    /**
     * p6 to p9 are four floats in a row, and p11 to p14 four longs. Swapping two within a group
     * would compile without error.
     */
    public final float p6;
    public final float p7;
    public final float p8;
    public final float p9;

    /**
     * The parameter order matches the call in invoke(), not the numbering. For example, p10 is the
     * second argument and p19 the fifth.
     */
    public LyricsPanelLambda(String p1, String p10, boolean p2, boolean p3, boolean p19, List p4, long p5, float p6,
            float p7, float p8, float p9, long p11, long p12, long p13, long p14, boolean p15, T6.a_2 p16, int p17,
            int p18) {
        this.p1 = p1;
        this.p10 = p10;
        this.p2 = p2;
        this.p3 = p3;
        this.p19 = p19;
        this.p4 = p4;
        this.p5 = p5;
        this.p6 = p6;
        this.p7 = p7;
        this.p8 = p8;
        this.p9 = p9;
        this.p11 = p11;
        this.p12 = p12;
        this.p13 = p13;
        this.p14 = p14;
        this.p15 = p15;
        this.p16 = p16;
        this.p17 = p17;
        this.p18 = p18;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The same non-numeric order as the constructor. Reordering the fields here alone would
        // pass values to the wrong parameters.
        return LyricsScreenKt.lyricsPanelContent(this.p1, this.p10, this.p2, this.p3, this.p19, this.p4, this.p5, this.p6, this.p7, this.p8, this.p9, this.p11, this.p12, this.p13, this.p14, this.p15, this.p16, this.p17, this.p18, (T.n_2) obj, ((Integer) obj2).intValue());
    }
}
