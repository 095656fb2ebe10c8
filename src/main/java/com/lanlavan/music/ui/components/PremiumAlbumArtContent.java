/*
 * Draws a pulse glow through PremiumAlbumArtKt, passing the captured progress, colour value and
 * animation state with the o0.d_2 scope given to invoke. The state field is typed W0_2, but the
 * constructor accepts only a u.H_2, so the cast back in invoke holds.
 */
package com.lanlavan.music.ui.components;

import T.W0_2;

import T6.k_2;

public final class PremiumAlbumArtContent implements k_2 {
    public final long colorValue;
    public final float progress;
    public final W0_2 state;

    public PremiumAlbumArtContent(float progress, long colorValue, u.H_2 state) {
        this.progress = progress;
        this.colorValue = colorValue;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope) {
        o0.d_2 drawScope = (o0.d_2) scope;
        return PremiumAlbumArtKt.drawPulseGlow(this.progress, this.colorValue, (u.H_2) this.state, drawScope);
    }
}
