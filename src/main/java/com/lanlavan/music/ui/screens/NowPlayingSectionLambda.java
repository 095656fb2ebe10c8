/*
 * A two-argument callback that builds the now-playing lyrics section, full or compact by selector.
 * Both branches pass the same captured values in the same order.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.player.lyrics.SyncedLyrics;

public final class NowPlayingSectionLambda implements T6.n_2 {
    public final int $switch;
    public final int p1;
    public final boolean p2;
    public final T6.a_2 p3;
    public final f0.q_2 p4;
    public final int p5;
    public final int p6;
    public final SyncedLyrics p7;

    /**
     * p7 comes first here and also first in both calls in invoke(), despite its number. The
     * selector comes last.
     */
    public NowPlayingSectionLambda(SyncedLyrics p7, int p1, boolean p2, T6.a_2 p3, f0.q_2 p4, int p5, int p6,
            int $switch) {
        this.$switch = $switch;
        this.p7 = p7;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.p6 = p6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Selector 0 builds the full lyrics section; any other value builds the compact one.
        switch (this.$switch) {
            case 0:
                SyncedLyrics syncedLyrics = this.p7;
                boolean z = this.p2;
                T6.a_2 actionCallback = this.p3;
                return NowPlayingScreenKt.lyricsSectionContent(syncedLyrics, this.p1, z, actionCallback, this.p4, this.p5, this.p6, (T.n_2) obj, ((Integer) obj2).intValue());
            default:
                SyncedLyrics syncedLyrics2 = this.p7;
                boolean z2 = this.p2;
                T6.a_2 actionCallback2 = this.p3;
                return NowPlayingScreenKt.compactLyricsSectionContent(syncedLyrics2, this.p1, z2, actionCallback2, this.p4, this.p5, this.p6, (T.n_2) obj, ((Integer) obj2).intValue());
        }
    }
}
