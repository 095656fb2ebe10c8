/*
 * Routes a three-argument composable call (scope, composer, flags) to one of fifteen static
 * content functions of the dashboard, now-playing and onboarding screens. The target is chosen by
 * the integer fixed at construction. invoke casts each argument to the type its target takes and
 * returns the target's result.
 */
package com.lanlavan.music.ui.screens;

import A.e0_2;

/**
 * Scoped composable content of the dashboard, now-playing and onboarding
 * screens, chosen by selector.
 */
public final class ScreenComposableRenderer implements T6.o_2 {
    /**
     * Values 0 to 13 select explicit cases; any other value goes to enterPlayerButton.
     */
    public final int selector;

    public ScreenComposableRenderer(int selector) {
        this.selector = selector;
    }

    /**
     * Selectors 1 and 2 require a B.c_2 first argument and every other selector an e0_2; the wrong
     * type throws ClassCastException.
     */
    @Override
    public Object invoke(Object first, Object second, Object third) {
        switch (selector) {
            case 0:
                return ComposableSingletons$MainDashboardKt.buildDashboardButtonContent((e0_2)first, (T.n_2)second, (Integer)third);
            case 1:
                // Selector 1 renders secondSpacerItem and selector 2 renders firstSpacerItem, so
                // the number in the name does not match the selector.
                return ComposableSingletons$NowPlayingScreenKt.secondSpacerItem((B.c_2)first, (T.n_2)second, (Integer)third);
            case 2:
                return ComposableSingletons$NowPlayingScreenKt.firstSpacerItem((B.c_2)first, (T.n_2)second, (Integer)third);
            case 3:
                return ComposableSingletons$NowPlayingScreenKt.clearAllButtonContent((e0_2)first, (T.n_2)second, (Integer)third);
            case 4:
                return ComposableSingletons$NowPlayingScreenKt.cancelButtonContent((e0_2)first, (T.n_2)second, (Integer)third);
            case 5:
                return ComposableSingletons$NowPlayingScreenKt.turnOffButtonContent((e0_2)first, (T.n_2)second, (Integer)third);
            case 6:
                return ComposableSingletons$NowPlayingScreenKt.startTimerButtonContent((e0_2)first, (T.n_2)second, (Integer)third);
            case 7:
                // Selectors 7 to 13 and the default are all onboarding buttons, so a value such as
                // 20 shows the enter-player button.
                return ComposableSingletons$OnboardingScreenKt.getStartedButton((e0_2)first, (T.n_2)second, (Integer)third);
            case 8:
                return ComposableSingletons$OnboardingScreenKt.grantStorageAccessButton((e0_2)first, (T.n_2)second, (Integer)third);
            case 9:
                return ComposableSingletons$OnboardingScreenKt.skipForNowButton((e0_2)first, (T.n_2)second, (Integer)third);
            case 10:
                return ComposableSingletons$OnboardingScreenKt.enableNotificationsButton((e0_2)first, (T.n_2)second, (Integer)third);
            case 11:
                return ComposableSingletons$OnboardingScreenKt.skipButton((e0_2)first, (T.n_2)second, (Integer)third);
            case 12:
                return ComposableSingletons$OnboardingScreenKt.optimizeBatterySettingsButton((e0_2)first, (T.n_2)second, (Integer)third);
            case 13:
                return ComposableSingletons$OnboardingScreenKt.skipOptimizationButton((e0_2)first, (T.n_2)second, (Integer)third);
            default:
                return ComposableSingletons$OnboardingScreenKt.enterPlayerButton((e0_2)first, (T.n_2)second, (Integer)third);
        }
    }
}
