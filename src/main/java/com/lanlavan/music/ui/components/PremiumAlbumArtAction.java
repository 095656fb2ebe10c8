/*
 * Routes an image-load result to PremiumAlbumArtKt with the captured c0_2 and Z_2. Variant 0
 * treats the argument as M2.g_2 for the success handler, and any other variant treats it as M2.e_2
 * for the error handler; a mismatch throws ClassCastException.
 */
package com.lanlavan.music.ui.components;

import T.Z_2;

import T.c0_2;

import T6.k_2;

public final class PremiumAlbumArtAction implements k_2 {
    public final Z_2 options;
    public final c0_2 state;
    // Selects the success or error image callback.
    public final int variant;

    public PremiumAlbumArtAction(c0_2 state, Z_2 options, int variant) {
        this.variant = variant;
        this.state = state;
        this.options = options;
    }

    @Override
    public final Object invoke(Object result) {
        switch (this.variant) {
            case 0:
                Z_2 successOptions = this.options;
                return PremiumAlbumArtKt.onImageSuccess(this.state, successOptions, (M2.g_2) result);
            default:
                Z_2 errorOptions = this.options;
                return PremiumAlbumArtKt.onImageError(this.state, errorOptions, (M2.e_2) result);
        }
    }
}
