/*
 * Wraps one captured callback and routes a single argument to one of three handlers chosen by
 * kind. For the two dashboard cases the argument is unboxed to a Boolean.
 */
package com.lanlavan.music.ui.screens;

import l0.c_2;

public final class DashboardToggleCallback implements T6.k_2 {
    public final T6.a_2 onToggle;
    public final int kind;

    public DashboardToggleCallback(int kind, T6.a_2 onToggle) {
        this.kind = kind;
        this.onToggle = onToggle;
    }

    @Override
    public final Object invoke(Object p0) {
        // Every value other than 0 and 1 reaches the switch handler. In case 1 and the default
        // branch, a null argument throws NullPointerException when unboxed.
        switch (this.kind) {
            case 0: {
                c_2 effectParam = (c_2) p0;
                return NowPlayingScreenKt$NowPlayingScreen$6$1$2$3$1.playPauseLambda(this.onToggle, effectParam);
            }
            case 1: {
                boolean newRepeat = ((Boolean) p0).booleanValue();
                return MainDashboardKt.onToggleChanged(this.onToggle, newRepeat);
            }
            default: {
                boolean newView = ((Boolean) p0).booleanValue();
                return MainDashboardKt.onSwitchChanged(this.onToggle, newView);
            }
        }
    }
}
