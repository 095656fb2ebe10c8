/*
 * Holds a snapshot of player values and three no-argument callbacks. When invoked with a scope,
 * composer and flags, it forwards them all to renderMiniPlayer; there is no selector, so every
 * instance renders the same function.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.data.model.Song;

/**
 * Scoped composable content that forwards its captured player state to the dashboard.
 */
public final class MiniPlayerContent implements T6.o_2 {
    public final boolean expanded;
    public final T6.a_2 onPrimary;
    public final T6.a_2 onSecondary;
    public final T6.a_2 onTertiary;
    public final long durationMs;
    public final long positionMs;
    public final Song song;
    public final float progress;
    public final boolean flag;

    /**
     * renderMiniPlayer receives the values in this parameter order, not in field declaration
     * order. durationMs and positionMs are both long, so swapping them at a call site compiles.
     */
    public MiniPlayerContent(float progress, boolean flag, Song song, long durationMs, long positionMs, T6.a_2 onPrimary, T6.a_2 onSecondary, T6.a_2 onTertiary, boolean expanded) {
        this.progress = progress;
        this.flag = flag;
        this.song = song;
        this.durationMs = durationMs;
        this.positionMs = positionMs;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.onTertiary = onTertiary;
        this.expanded = expanded;
    }

    /**
     * The scope must be an A.B_2, or the cast throws ClassCastException.
     */
    @Override
    public Object invoke(Object boxScope, Object composer, Object changed) {
        return MainDashboardKt.renderMiniPlayer(progress, flag, song, durationMs, positionMs, onPrimary, onSecondary, onTertiary, expanded, (A.B_2)boxScope, (T.n_2)composer, (Integer)changed);
    }
}
