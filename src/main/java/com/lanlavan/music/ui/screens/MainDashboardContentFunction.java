/*
 * Captures three floats, two longs, two booleans and three callbacks. It forwards them, followed
 * by the three invoke arguments, to MainDashboardKt.dashboardBoxContent.
 */
package com.lanlavan.music.ui.screens;

import A.B_2;

public final class MainDashboardContentFunction implements T6.o_2 {
    /**
     * Each field is passed on in the same position it had in the constructor. For example, weight
     * is the third constructor argument and the third value passed on, whatever the parameter
     * names say.
     */
    public final float weight;
    public final float extent;
    public final float ratio;
    public final long seed;
    public final long timeout;
    public final T6.k_2 onAction;
    public final T6.k_2 onSecond;
    public final T6.k_2 onThird;
    public final boolean flagA;
    public final boolean flagB;

    public MainDashboardContentFunction(long num, boolean selected, float initialOffsetX, T6.k_2 onIndexChange, boolean lyricsLocallyCollapsed, long lyricsTransitionVersion, float lyricsDragOffset, T6.k_2 onOffsetChange, float isLyricsExpanded, T6.k_2 onCollapseChange) {
        this.seed = num;
        this.flagA = selected;
        this.weight = initialOffsetX;
        this.onAction = onIndexChange;
        this.flagB = lyricsLocallyCollapsed;
        this.timeout = lyricsTransitionVersion;
        this.extent = lyricsDragOffset;
        this.onSecond = onOffsetChange;
        this.ratio = isLyricsExpanded;
        this.onThird = onCollapseChange;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        B_2 $this$BoxWithConstraints = (B_2) p0;
        T.n_2 it = (T.n_2) p1;
        // Unboxed from the third argument; a null there throws NullPointerException.
        int $changed = ((Integer) p2).intValue();
        return MainDashboardKt.dashboardBoxContent(this.seed, this.flagA, this.weight, this.onAction, this.flagB, this.timeout, this.extent, this.onSecond, this.ratio, this.onThird, $this$BoxWithConstraints, it, $changed);
    }
}
