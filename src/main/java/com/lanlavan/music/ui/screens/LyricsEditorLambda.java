/*
 * Captures the arguments of LyricsScreenKt.lyricsEditorContent so the editor can be rebuilt later
 * from just the two arguments invoke() receives. The captured values are final and reach the call
 * in field order p1 to p14, then the three ints.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.player.lyrics.DisplayMode;
import com.lanlavan.music.player.lyrics.SyncedLyrics;

public final class LyricsEditorLambda implements T6.n_2 {
    public final int $$changed;
    public final int $$changed1;
    /**
     * The three ints are forwarded in the order changed, dirty, changed1. This matches the
     * constructor, not the field declaration order. The call depends on that order.
     */
    public final int $$dirty;
    public final String p1;
    public final T6.a_2 p10;
    public final T6.n_2 p11;
    public final T6.k_2 p12;
    public final boolean p13;
    public final f0.q_2 p14;
    public final String p2;
    public final SyncedLyrics p3;
    public final DisplayMode p4;
    public final boolean p5;
    public final long p6;
    public final T6.a_2 p7;
    public final T6.k_2 p8;
    public final T6.a_2 p9;

    /**
     * The long p6 sits between p5 and the callbacks. The several T6.a_2 and T6.k_2 parameters can
     * be swapped without a compile error.
     */
    public LyricsEditorLambda(String p1, String p2, SyncedLyrics p3, DisplayMode p4, boolean p5, long p6, T6.a_2 p7,
            T6.k_2 p8, T6.a_2 p9, T6.a_2 p10, T6.n_2 p11, T6.k_2 p12, boolean p13, f0.q_2 p14, int $$changed,
            int $$dirty, int $$changed1) {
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
        this.$$changed = $$changed;
        this.$$dirty = $$dirty;
        this.$$changed1 = $$changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed with intValue(), so it must be a non-null Integer.
        return LyricsScreenKt.lyricsEditorContent(this.p1, this.p2, this.p3, this.p4, this.p5, this.p6, this.p7, this.p8, this.p9, this.p10, this.p11, this.p12, this.p13, this.p14, this.$$changed, this.$$dirty, this.$$changed1, (T.n_2) obj, ((Integer) obj2).intValue());
    }
}
