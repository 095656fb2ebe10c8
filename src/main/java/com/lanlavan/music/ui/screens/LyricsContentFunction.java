/*
 * Captures playback positions, the lyrics state, seek and dismiss callbacks, a line height and
 * four c0_2 values. It forwards them with the two invoke arguments to
 * LyricsScreenKt.lyricsContent. Nothing is computed here; each invoke passes the captured values
 * unchanged.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

public final class LyricsContentFunction implements T6.n_2 {
    public final c0_2 colorA;
    public final c0_2 colorB;
    public final c0_2 colorC;
    public final c0_2 colorD;
    public final long durationMs;
    public final long lineHeight;
    /**
     * Declared as n8.E_2, but the only assignment is the constructor's p_2 argument, so the cast
     * back to p_2 in invoke cannot fail for a non-null value.
     */
    public final n8.E_2 lyricsState;
    public final T6.a_2 onDismiss;
    public final T6.k_2 onSeek;
    public final long positionMs;
    public final long bufferedMs;

    public LyricsContentFunction(long positionMs, long durationMs, long bufferedMs, androidx.concurrent.futures.p_2 lyricsState, T6.k_2 onSeek, T6.a_2 onDismiss, long lineHeight, c0_2 colorA, c0_2 colorB, c0_2 colorC, c0_2 colorD) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.bufferedMs = bufferedMs;
        this.lyricsState = lyricsState;
        this.onSeek = onSeek;
        this.onDismiss = onDismiss;
        this.lineHeight = lineHeight;
        this.colorA = colorA;
        this.colorB = colorB;
        this.colorC = colorC;
        this.colorD = colorD;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        T.n_2 it = (T.n_2) p0;
        int $changed = ((Integer) p1).intValue();
        // The second argument must be a non-null Integer; it is unboxed and passed last, after the
        // T.n_2 argument.
        return LyricsScreenKt.lyricsContent(this.positionMs, this.durationMs, this.bufferedMs, (androidx.concurrent.futures.p_2) this.lyricsState, this.onSeek, this.onDismiss, this.lineHeight, this.colorA, this.colorB, this.colorC, this.colorD, it, $changed);
    }
}
