/*
 * Bundles a target object, a q_2, two ints and a variant so that a later two-argument invoke can
 * forward them, with its composer-typed and Integer arguments, to one of three functions: the
 * AdMob banner for 0, the AdMob native for 1, and the onboarding screen otherwise.
 */
package com.lanlavan.music.admob;

import T6.n_2;

import com.lanlavan.music.ui.screens.OnboardingScreenKt;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import f0.q_2;

public final class AdMobComposeContent implements n_2 {
    public final q_2 adState;
    public final int firstValue;
    public final int secondValue;
    // Selects which composable this shared lambda recomposes.
    public final int variant;
    /**
     * Its required type depends on variant: a String for 0 and 1, a MusicPlayerViewModel for
     * anything else; a mismatch fails at the cast in invoke.
     */
    public final Object target;

    public AdMobComposeContent(Object target, q_2 adState, int firstValue, int secondValue, int variant) {
        this.variant = variant;
        this.target = target;
        this.adState = adState;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                return AdMobConfigKt.invokeAdMobBanner((String) this.target, this.adState, this.firstValue, this.secondValue, (T.n_2) composer, ((Integer) changed).intValue());
            case 1:
                return AdMobConfigKt.invokeAdMobNative((String) this.target, this.adState, this.firstValue, this.secondValue, (T.n_2) composer, ((Integer) changed).intValue());
            default:
                return OnboardingScreenKt.invokeOnboardingScreen((MusicPlayerViewModel) this.target, this.adState, this.firstValue, this.secondValue, (T.n_2) composer, ((Integer) changed).intValue());
        }
    }
}
