/*
 * Captures a click callback and an int label. On each invoke it forwards both, followed by the two
 * call arguments, to OnboardingScreenKt.onboardingButton.
 */
package com.lanlavan.music.ui.screens;

public final class OnboardingButtonFunction implements T6.n_2 {
    public final T6.a_2 onClick;
    public final int label;

    public OnboardingButtonFunction(int text, T6.a_2 onClick) {
        this.onClick = onClick;
        this.label = text;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        T.n_2 it = (T.n_2) p0;
        int $changed = ((Integer) p1).intValue();
        return OnboardingScreenKt.onboardingButton(this.onClick, this.label, it, $changed);
    }
}
