/*
 * A two-argument lambda that calls one of two lyrics-screen functions with the same captured flag,
 * modifier and two int values. classId 0 calls LyricsSyncIndicator, and any other id calls
 * LyricsEmptyState.
 */
package com.lanlavan.music.ui.screens;

public final class LyricsLambda implements T6.n_2 {
    public final int classId;
    public final boolean enabled;
    public final f0.q_2 modifier;
    public final int changed;
    public final int defaults;

    public LyricsLambda(boolean enabled, f0.q_2 modifier, int changed, int defaults, int classId) {
        this.classId = classId;
        this.enabled = enabled;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The second call argument is cast to Integer and unboxed, so a null or non-Integer value
     * throws before either function runs.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                return LyricsScreenKt.LyricsSyncIndicator(this.enabled, this.modifier, this.changed, this.defaults, (T.n_2) obj, ((Integer) obj2).intValue());
            default:
                return LyricsScreenKt.LyricsEmptyState(this.enabled, this.modifier, this.changed, this.defaults, (T.n_2) obj, ((Integer) obj2).intValue());
        }
    }
}
