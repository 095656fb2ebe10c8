/*
 * Captures an ad unit id and a c0_2, then, when invoked with a Context, builds an ad view through
 * one of two AdMobConfigKt factories and returns whatever that factory returns.
 */
package com.lanlavan.music.admob;

import T.c0_2;

import T6.k_2;

import android.content.Context;

public final class AdMobContextAction implements k_2 {
    public final c0_2 adConfig;
    public final String adUnitId;
    // Selects which ad view factory is used.
    public final int variant;

    public AdMobContextAction(String adUnitId, c0_2 adConfig, int variant) {
        this.variant = variant;
        this.adUnitId = adUnitId;
        this.adConfig = adConfig;
    }

    @Override
    public final Object invoke(Object context) {
        switch (this.variant) {
            case 0:
                c0_2 bannerConfig = this.adConfig;
                return AdMobConfigKt.createBannerAdView(this.adUnitId, bannerConfig, (Context) context);
            // Every variant other than 0, not just 1, selects the factory that attaches a
            // listener.
            default:
                c0_2 listenerConfig = this.adConfig;
                return AdMobConfigKt.createBannerAdViewWithListener(this.adUnitId, listenerConfig, (Context) context);
        }
    }
}
