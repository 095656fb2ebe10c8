/*
 * Chooses one of three onboarding rows by kind. Each row receives the same two callbacks and
 * count, followed by the two invoke arguments.
 */
package com.lanlavan.music.ui.screens;

public final class OnboardingContentFunction implements T6.n_2 {
    public final int count;
    public final T6.a_2 first;
    public final T6.a_2 second;
    public final int kind;

    /**
     * kind is the last parameter: 0 gives the navigation row, 1 the action row, and any other
     * value the footer row.
     */
    public OnboardingContentFunction(T6.a_2 first, T6.a_2 second, int count, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.count = count;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                T.n_2 it = (T.n_2) p0;
                // Unboxing needs a non-null Integer second argument, in this branch and in both
                // others.
                int $changed = ((Integer) p1).intValue();
                return OnboardingScreenKt.onboardingNavigationRow(this.first, this.second, this.count, it, $changed);
            }
            case 1: {
                T.n_2 it2 = (T.n_2) p0;
                int $changed2 = ((Integer) p1).intValue();
                return OnboardingScreenKt.onboardingActionRow(this.first, this.second, this.count, it2, $changed2);
            }
            default: {
                T.n_2 it3 = (T.n_2) p0;
                int $changed3 = ((Integer) p1).intValue();
                return OnboardingScreenKt.onboardingFooterRow(this.first, this.second, this.count, it3, $changed3);
            }
        }
    }
}
