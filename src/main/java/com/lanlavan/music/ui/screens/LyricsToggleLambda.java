/*
 * One two-argument callback class for two lyrics toggle builders. The constructor's argument order
 * picks which one is called.
 */
package com.lanlavan.music.ui.screens;

public final class LyricsToggleLambda implements T6.n_2 {
    public final int $switch;
    public final long p1;
    public final T6.a_2 p2;

    /**
     * The order (long, callback) sets selector 1, which routes to lyricsAlternateToggleContent.
     */
    public LyricsToggleLambda(long p1, T6.a_2 p2) {
        this.$switch = 1;
        this.p1 = p1;
        this.p2 = p2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$switch;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return LyricsScreenKt.lyricsToggleContent(this.p1, this.p2, (T.n_2) obj, intValue);
            default:
                return LyricsScreenKt.lyricsAlternateToggleContent(this.p1, this.p2, (T.n_2) obj, intValue);
        }
    }

    /**
     * The order (callback, long) sets selector 0, which routes to lyricsToggleContent.
     */
    public LyricsToggleLambda(T6.a_2 p2, long p1) {
        this.$switch = 0;
        this.p2 = p2;
        this.p1 = p1;
    }
}
