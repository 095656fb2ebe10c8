/*
 * Captures a flag, a long and an int, then calls lyricsFlagContent with them in the order flag,
 * p1, p2.
 */
package com.lanlavan.music.ui.screens;

public final class LyricsScreenLambda implements T6.n_2 {
    public final boolean flag;
    public final long p1;
    public final int p2;

    /**
     * p2 comes first here, though invoke() passes it last.
     */
    public LyricsScreenLambda(int p2, boolean flag, long p1) {
        this.flag = flag;
        this.p1 = p1;
        this.p2 = p2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return LyricsScreenKt.lyricsFlagContent(this.flag, this.p1, this.p2, (T.n_2) obj, ((Integer) obj2).intValue());
    }
}
