/*
 * Three-argument row-content callback for the now-playing sleep-timer controls. It casts the
 * scope, composer and changed flags, then calls the item, option row, start button or cancel
 * button content for kind 0, 1, 2 or any other value.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

public final class NowPlayingControlLambda implements T6.o_2 {
    public final int kind;
    public final c0_2 stateValue;

    public NowPlayingControlLambda(c0_2 stateValue, int kind) {
        this.kind = kind;
        this.stateValue = stateValue;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changed) {
        int kind = this.kind;
        B.c_2 rowScope = (B.c_2) scope;
        T.n_2 composer = (T.n_2) composerArg;
        // Unboxing assumes the changed flags are a non-null Integer, and a null throws before any
        // branch is chosen.
        int intValue = ((Integer) changed).intValue();
        switch (kind) {
            case 0:
                return NowPlayingScreenKt.sleepTimerItem(this.stateValue, rowScope, composer, intValue);
            case 1:
                return NowPlayingScreenKt.sleepTimerOptionRow(this.stateValue, rowScope, composer, intValue);
            case 2:
                return NowPlayingScreenKt.sleepTimerStartButton(this.stateValue, rowScope, composer, intValue);
            default:
                return NowPlayingScreenKt.sleepTimerCancelButton(this.stateValue, rowScope, composer, intValue);
        }
    }
}
