/*
 * Wraps a float array, a state and two int parameters so that one of two DspEffectsSheetKt bodies
 * can be called through a two-argument invoke. The first argument is taken as the composer and the
 * second as the changed flags, and all four captured values pass through in their stored order.
 */
package com.lanlavan.music.ui.components;

/**
 * Two-argument composable lambda; {@code kind} selects which DspEffectsSheetKt body runs.
 */
public final class DspEffectBinaryLambda implements T6.n_2 {
    public final int kind;
    public final float[] weights;
    public final f0.q_2 state;
    public final int paramIndex;
    public final int paramCount;

    public DspEffectBinaryLambda(float[] weights, f0.q_2 state, int paramIndex, int paramCount,
                                 int kind) {
        this.kind = kind;
        this.weights = weights;
        this.state = state;
        this.paramIndex = paramIndex;
        this.paramCount = paramCount;
    }

    @Override
    public Object invoke(Object a, Object b) {
        // Kind 0 draws the VU meter; every other kind draws the FFT curve overlay.
        switch (kind) {
            case 0: {
                T.n_2 composer = (T.n_2) a;
                int changed = (Integer) b;
                return DspEffectsSheetKt.drawVuMeter(weights, state, paramIndex, paramCount, composer, changed);
            }
            default: {
                T.n_2 composer2 = (T.n_2) a;
                int changed2 = (Integer) b;
                return DspEffectsSheetKt.renderFftCurveOverlay(weights, state, paramIndex, paramCount, composer2, changed2);
            }
        }
    }
}
