/*
 * Calls one of two functions with a captured color: the reorder-toggle icon function on the
 * category screen or RepeatModeButton on the now-playing screen. The constructor used decides
 * which, by setting kind.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import com.lanlavan.music.player.RepeatMode;

public final class ReorderOrRepeatFunction implements T6.n_2 {
    public final long color;
    /**
     * Holds the c0_2 for kind 0 or the RepeatMode for kind 1. Each branch casts it back to the
     * type its constructor took.
     */
    public final Object target;
    public final int kind;

    public ReorderOrRepeatFunction(c0_2 isReorderMode, long accentColor) {
        this.kind = 0;
        this.color = accentColor;
        this.target = isReorderMode;
    }

    public ReorderOrRepeatFunction(RepeatMode repeatMode, long accentColor) {
        this.kind = 1;
        this.target = repeatMode;
        this.color = accentColor;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                T.n_2 it = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return CategoryDetailScreenKt.drawReorderToggleIcon(this.color, (c0_2) this.target, it, $changed);
            }
            default: {
                T.n_2 it2 = (T.n_2) p0;
                int $changed2 = ((Integer) p1).intValue();
                return NowPlayingScreenKt.RepeatModeButton((RepeatMode) this.target, this.color, it2, $changed2);
            }
        }
    }
}
