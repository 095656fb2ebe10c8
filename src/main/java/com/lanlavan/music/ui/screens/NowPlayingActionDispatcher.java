/*
 * Holds a tint, a flag and either a c0_2 or a Song, and passes them to one of four row functions
 * chosen by variant. The four-argument constructor takes the variant from its caller, while the
 * Song constructor fixes it at 3.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import com.lanlavan.music.data.model.Song;

public final class NowPlayingActionDispatcher implements T6.n_2 {
    // Selects which screen function invoke() forwards to.
    public final int variant;
    public final long tint;
    public final boolean editingCountdown;
    // A state for variants 0 to 2, a Song for variant 3.
    public final Object songOrState;

    /**
     * Callers pass 0, 1 or 2 here; any other value reaches the default branch, which casts the
     * stored c0_2 to Song.
     */
    public NowPlayingActionDispatcher(
            long tint, boolean editingCountdown, c0_2 state, int variant) {
        this.variant = variant;
        this.tint = tint;
        this.editingCountdown = editingCountdown;
        this.songOrState = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        T.n_2 composer = (T.n_2) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        switch (this.variant) {
            case 0:
                return NowPlayingScreenKt.fadeOutToggleRow(
                        this.tint, this.editingCountdown, (c0_2) this.songOrState, composer, intValue);
            case 1:
                return NowPlayingScreenKt.sleepTimerOptionRow2(
                        this.tint, this.editingCountdown, (c0_2) this.songOrState, composer, intValue);
            case 2:
                return NowPlayingScreenKt.sleepTimerOptionRow(
                        this.tint, this.editingCountdown, (c0_2) this.songOrState, composer, intValue);
            default:
                // songOptionRow takes the Song first, whereas the three NowPlayingScreenKt rows
                // take the state last.
                return MainDashboardKt.songOptionRow(
                        (Song) this.songOrState, this.tint, this.editingCountdown, composer, intValue);
        }
    }

    public NowPlayingActionDispatcher(
            Song song, long tint, boolean editingCountdown) {
        this.variant = 3;
        this.songOrState = song;
        this.tint = tint;
        this.editingCountdown = editingCountdown;
    }
}
