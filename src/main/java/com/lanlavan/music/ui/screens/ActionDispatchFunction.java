/*
 * Packs two captured objects and an integer selector into a zero-argument callable. When invoked,
 * the selector picks one screen-level handler, and the two objects are cast to that handler's
 * parameter types and passed to it in order.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;
import T.c0_2;

import android.content.Context;

import com.lanlavan.music.data.model.Song;
import com.lanlavan.music.ui.theme.AuroraThemeOption;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import e.i_2;

import java.util.List;

public final class ActionDispatchFunction implements T6.a_2 {
    public final Object first;
    public final Object second;
    /**
     * Selects the branch in invoke. Values 0 through 4 have their own cases, and every other
     * value, including negatives, falls to the onboarding launch request.
     */
    public final int kind;

    public ActionDispatchFunction(Object first, Object indicatorState, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = indicatorState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Both casts run at call time, not at construction, so a pair of objects that does
                // not match the chosen kind fails here with ClassCastException.
                return MainDashboardKt.openWithContext((Context) this.first, (W0_2) this.second);
            }
            case 1: {
                return MainDashboardKt.applyThemeOption((MusicPlayerViewModel) this.first, (AuroraThemeOption) this.second);
            }
            case 2: {
                return MainDashboardKt.onSongChosen((MusicPlayerViewModel) this.first, (Song) this.second);
            }
            case 3: {
                return NowPlayingScreenKt.runViewModelAction((MusicPlayerViewModel) this.first, (T6.a_2) this.second);
            }
            case 4: {
                return NowPlayingScreenKt.onListAction((List) this.first, (c0_2) this.second);
            }
            default: {
                return OnboardingScreenKt.launchRequest((i_2) this.first, (c0_2) this.second);
            }
        }
    }
}
