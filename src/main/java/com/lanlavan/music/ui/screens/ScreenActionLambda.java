/*
 * A no-argument callback that passes a captured Context and c0_2 to the now-playing handler under
 * selector 0, or the onboarding handler otherwise.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import android.content.Context;

public final class ScreenActionLambda implements T6.a_2 {
    public final int $switch;
    public final Context p1;
    public final c0_2 p2;

    public ScreenActionLambda(Context p1, c0_2 p2, int $switch) {
        this.$switch = $switch;
        this.p1 = p1;
        this.p2 = p2;
    }

    @Override
    public final Object invoke() {
        switch (this.$switch) {
            case 0:
                return NowPlayingScreenKt.onNowPlayingContextAction(this.p1, this.p2);
            default:
                return OnboardingScreenKt.onOnboardingContextAction(this.p1, this.p2);
        }
    }
}
