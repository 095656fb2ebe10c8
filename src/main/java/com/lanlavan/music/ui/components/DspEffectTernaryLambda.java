/*
 * Binds a view model and two states to four three-argument bodies: three from the effects sheet
 * and one from the spatial studio. Every branch casts the composer and changed flags the same way;
 * only the first argument differs, an s_2 for kind 0 and an A.B_2 scope for the rest. The captured
 * values are passed in constructor order, ahead of the invoke arguments.
 */
package com.lanlavan.music.ui.components;

import T.W0_2;

import com.lanlavan.music.ui.dspstudio.SpatialStudioScreenKt;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import t.s_2;

/**
 * Three-argument composable lambda capturing a view model and two states;
 * {@code kind} selects which body runs.
 */
public final class DspEffectTernaryLambda implements T6.o_2 {
    public final int kind;
    public final MusicPlayerViewModel viewModel;
    public final W0_2 stateA;
    public final W0_2 stateB;

    public DspEffectTernaryLambda(MusicPlayerViewModel viewModel, W0_2 stateA, W0_2 stateB, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    @Override
    public Object invoke(Object a, Object b, Object c) {
        // Kind 0 animates the headphone section, 1 shows the headphone exclusive card and 2 the
        // sound booster section; every other value renders the crossfeed card.
        switch (kind) {
            case 0: {
                // Unlike the other branches, kind 0 expects an s_2 as its first argument.
                s_2 mod = (s_2) a;
                T.n_2 composer = (T.n_2) b;
                int changed = (Integer) c;
                return DspEffectsSheetKt.animatedHeadphoneSection(viewModel, stateA, stateB, mod, composer, changed);
            }
            case 1: {
                A.B_2 boxScope = (A.B_2) a;
                T.n_2 composer = (T.n_2) b;
                int changed = (Integer) c;
                return DspEffectsSheetKt.headphoneExclusiveCard(viewModel, stateA, stateB, boxScope, composer, changed);
            }
            case 2: {
                A.B_2 boxScope = (A.B_2) a;
                T.n_2 composer = (T.n_2) b;
                int changed = (Integer) c;
                return DspEffectsSheetKt.soundBoosterSection(viewModel, stateA, stateB, boxScope, composer, changed);
            }
            default: {
                A.B_2 boxScope = (A.B_2) a;
                T.n_2 composer = (T.n_2) b;
                int changed = (Integer) c;
                return SpatialStudioScreenKt.renderCrossfeedCard(viewModel, stateA, stateB, boxScope, composer, changed);
            }
        }
    }
}
