package com.lanlavan.music.ui.components;

import com.lanlavan.music.ui.screens.NowPlayingScreenKt;

/**
 * One-argument lambda capturing an object and a long value;
 * {@code kind} decides how the captured object is used.
 */
public final class DspEffectCaptureLambda implements T6.k_2 {
    public final int kind;
    public final long timestamp;
    /**
     * Its type depends on kind: a float[] for kind 0 and a T6.k_2 for any other; a mismatch throws
     * ClassCastException in invoke.
     */
    public final Object payload;

    public DspEffectCaptureLambda(Object payload, long timestamp, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.timestamp = timestamp;
    }

    @Override
    public Object invoke(Object c) {
        switch (kind) {
            case 0: return DspEffectsSheetKt.drawFftCurve((float[]) payload, timestamp, (o0.d_2) c);
            default: return NowPlayingScreenKt.progressIndicatorBar((T6.k_2) payload, timestamp, (Float) c);
        }
    }
}
