/*
 * Captures the track display arguments and passes them, with the scope, composer and changed
 * flags, to NowPlayingScreenKt.trackInfoContent. These are an enabled flag, a second flag, a
 * content builder, a callback, three long values, a color value, a title and a subtitle.
 */
package com.lanlavan.music.ui.screens;

public final class NowPlayingItemLambda implements T6.o_2 {
    public final boolean enabled;
    public final T6.n_2 contentBuilder;
    public final boolean flag;
    public final T6.a_2 callback;
    public final long startMillis;
    public final long endMillis;
    public final s0.f_2 colorValue;
    public final long durationMillis;
    public final String title;
    public final String subtitle;

    public NowPlayingItemLambda(boolean enabled, T6.n_2 contentBuilder, boolean flag, T6.a_2 callback, long startMillis, long endMillis, s0.f_2 colorValue, long durationMillis, String title, String subtitle) {
        this.enabled = enabled;
        this.contentBuilder = contentBuilder;
        this.flag = flag;
        this.callback = callback;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.colorValue = colorValue;
        this.durationMillis = durationMillis;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // The scope is cast to A.B_2 and the changed flags are unboxed, so a scope of another type
        // or null flags throws before trackInfoContent runs.
        return NowPlayingScreenKt.trackInfoContent(this.enabled, this.contentBuilder, this.flag, this.callback, this.startMillis, this.endMillis, this.colorValue, this.durationMillis, this.title, this.subtitle, (A.B_2) scope, (T.n_2) composer, ((Integer) changed).intValue());
    }
}
