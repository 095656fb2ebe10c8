/*
 * Holds two floats and, depending on kind, applies them either to a level-bar draw in the effects
 * sheet or to a lyric line layer.
 */
package com.lanlavan.music.ui.components;

import com.lanlavan.music.ui.screens.LyricsScreenKt;

import m0.D_2;

/**
 * One-argument lambda capturing two floats; {@code kind} selects the body that uses them.
 */
public final class DspEffectScalarLambda implements T6.k_2 {
    public final int kind;
    public final float endValue;
    public final float startValue;

    /**
     * Both branches forward startValue as the first float and endValue as the second, so swapping
     * the constructor arguments swaps them downstream.
     */
    public DspEffectScalarLambda(float startValue, float endValue, int kind) {
        this.kind = kind;
        this.endValue = endValue;
        this.startValue = startValue;
    }

    @Override
    public Object invoke(Object c) {
        switch (kind) {
            case 0: {
                float draw = startValue;
                float width = endValue;
                o0.d_2 drawScope = (o0.d_2) c;
                return DspEffectsSheetKt.drawLevelBar(draw, width, drawScope);
            }
            default: {
                float left = startValue;
                float top = endValue;
                // Kind 0 needs an o0.d_2 argument and any other kind needs a D_2; the wrong type
                // throws ClassCastException.
                D_2 ds = (D_2) c;
                return LyricsScreenKt.applyLyricLineLayer(left, top, ds);
            }
        }
    }
}
