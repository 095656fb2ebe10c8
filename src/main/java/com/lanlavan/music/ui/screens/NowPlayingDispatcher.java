/*
 * Stores two c0_2 values, a long and a boolean, and forwards them with a B.c_2 scope to one of
 * three sleep-timer functions in NowPlayingScreenKt. invoke casts the scope, composer and unboxed
 * int the same way in every branch. All three targets take the same argument order, so only the
 * function called differs by variant.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

public final class NowPlayingDispatcher implements T6.o_2 {
    // Selects which screen function invoke() forwards to.
    public final int variant;
    public final c0_2 countdownMs;
    public final long weight;
    public final boolean sizeInBytes;
    public final c0_2 presets;

    /**
     * The variant comes last: 0 selects sleepTimerActionRow, 1 selects sleepTimerPresetRow, and
     * any other number selects sleepTimerSection.
     */
    public NowPlayingDispatcher(
        c0_2 countdownMs, long weight, boolean sizeInBytes, c0_2 presets, int variant) {
        this.variant = variant;
        this.countdownMs = countdownMs;
        this.weight = weight;
        this.sizeInBytes = sizeInBytes;
        this.presets = presets;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                {
                    // A scope that is not a B.c_2 throws ClassCastException before the call, and a
                    // null changedArg throws NullPointerException on unboxing.
                    B.c_2 scope = (B.c_2) scopeArg;
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changedArg).intValue();
                    return NowPlayingScreenKt.sleepTimerActionRow(
                            this.countdownMs, this.weight, this.sizeInBytes, this.presets, scope, composer, intValue);
                }
            case 1:
                {
                    B.c_2 scope = (B.c_2) scopeArg;
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changedArg).intValue();
                    return NowPlayingScreenKt.sleepTimerPresetRow(
                            this.countdownMs, this.weight, this.sizeInBytes, this.presets, scope, composer, intValue);
                }
            default:
                {
                    B.c_2 scope = (B.c_2) scopeArg;
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changedArg).intValue();
                    return NowPlayingScreenKt.sleepTimerSection(
                            this.countdownMs, this.weight, this.sizeInBytes, this.presets, scope, composer, intValue);
                }
        }
    }
}
