/*
 * Captures nearly every argument of NowPlayingScreenKt.nowPlayingScreenContent, so the whole
 * screen can be rebuilt from two later arguments. Those are a T.n_2 and a boxed int. The captured
 * values are final and are passed in declaration order, with $repeatMode in the eighth slot and
 * $viewModel in the thirty-ninth, followed by six ints.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.data.model.Song;
import com.lanlavan.music.player.RepeatMode;
import com.lanlavan.music.player.SleepTimerType;
import com.lanlavan.music.player.lyrics.DisplayMode;
import com.lanlavan.music.player.lyrics.SyncedLyrics;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import java.util.List;

public final class NowPlayingScreenLambda implements T6.n_2 {
    public final Song p1;
    public final boolean p2;
    public final long p3;
    public final long p4;
    /**
     * The arrays p5 and p6 and the Lists p13 and p29 are stored by reference. Changes made to them
     * after construction are seen when invoke() runs.
     */
    public final float[] p5;
    public final float[] p6;
    public final boolean p7;
    public final RepeatMode $repeatMode;
    public final boolean p9;
    public final float p10;
    public final float p11;
    public final int p12;
    public final List p13;
    public final int p14;
    public final SyncedLyrics p15;
    public final DisplayMode p16;
    public final T6.a_2 p17;
    public final T6.a_2 p18;
    public final T6.a_2 p19;
    public final T6.k_2 p20;
    public final T6.a_2 p21;
    public final T6.a_2 p22;
    public final T6.a_2 p23;
    public final T6.k_2 p24;
    public final T6.k_2 p25;
    public final T6.k_2 p26;
    public final T6.a_2 p27;
    public final T6.a_2 p28;
    public final List p29;
    public final int p30;
    public final SleepTimerType p31;
    public final int p32;
    public final String p33;
    public final T6.q_2 p34;
    public final T6.k_2 p35;
    public final T6.k_2 p36;
    public final T6.n_2 p37;
    public final T6.a_2 p38;
    public final MusicPlayerViewModel $viewModel;
    public final f0.q_2 p40;
    /**
     * These six ints are forwarded in order after p40. Since they share a type, a reordering would
     * compile unnoticed.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    public final int $$changed3;
    public final int $$changed4;
    public final int $$changed5;

    /**
     * The parameter list mixes many same-typed groups: longs p3 and p4, floats p10 and p11, and a
     * long run of T6.a_2 and T6.k_2 callbacks. Positions must match nowPlayingScreenContent
     * exactly, since the compiler catches no swap within a group.
     */
    public NowPlayingScreenLambda(Song p1, boolean p2, long p3, long p4, float[] p5, float[] p6, boolean p7,
            RepeatMode $repeatMode, boolean p9, float p10, float p11, int p12, List p13, int p14, SyncedLyrics p15,
            DisplayMode p16, T6.a_2 p17, T6.a_2 p18, T6.a_2 p19, T6.k_2 p20, T6.a_2 p21, T6.a_2 p22, T6.a_2 p23,
            T6.k_2 p24, T6.k_2 p25, T6.k_2 p26, T6.a_2 p27, T6.a_2 p28, List p29, int p30, SleepTimerType p31,
            int p32, String p33, T6.q_2 p34, T6.k_2 p35, T6.k_2 p36, T6.n_2 p37, T6.a_2 p38,
            MusicPlayerViewModel $viewModel, f0.q_2 p40, int $$changed, int $$changed1, int $$changed2,
            int $$changed3, int $$changed4, int $$changed5) {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.p6 = p6;
        this.p7 = p7;
        this.$repeatMode = $repeatMode;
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
        this.p23 = p23;
        this.p24 = p24;
        this.p25 = p25;
        this.p26 = p26;
        this.p27 = p27;
        this.p28 = p28;
        this.p29 = p29;
        this.p30 = p30;
        this.p31 = p31;
        this.p32 = p32;
        this.p33 = p33;
        this.p34 = p34;
        this.p35 = p35;
        this.p36 = p36;
        this.p37 = p37;
        this.p38 = p38;
        this.$viewModel = $viewModel;
        this.p40 = p40;
        this.$$changed = $$changed;
        this.$$changed1 = $$changed1;
        this.$$changed2 = $$changed2;
        this.$$changed3 = $$changed3;
        this.$$changed4 = $$changed4;
        this.$$changed5 = $$changed5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument order equals the constructor order. obj2 must be a non-null Integer, or the
        // unboxing throws.
        return NowPlayingScreenKt.nowPlayingScreenContent(this.p1, this.p2, this.p3, this.p4, this.p5, this.p6, this.p7, this.$repeatMode, this.p9, this.p10, this.p11, this.p12, this.p13, this.p14, this.p15, this.p16, this.p17, this.p18, this.p19, this.p20, this.p21, this.p22, this.p23, this.p24, this.p25, this.p26, this.p27, this.p28, this.p29, this.p30, this.p31, this.p32, this.p33, this.p34, this.p35, this.p36, this.p37, this.p38, this.$viewModel, this.p40, this.$$changed, this.$$changed1, this.$$changed2, this.$$changed3, this.$$changed4, this.$$changed5, (T.n_2) obj, ((Integer) obj2).intValue());
    }
}
