package com.lanlavan.music.ui.dspstudio;

import A.B_2;

import F6.C_2;

import J6.h_2;

import T.W0_2;
import T.n_2;

import T6.k_2;
import T6.o_2;

import x8.b_2;
import x8.c_2;

/**
 * Three-argument callback that is either the speaker label content ({@code branch == 0}) or one
 * of two handlers taking a {@code Throwable}, which hand the captured values on to their owners
 * and return {@code C_2.a}.
 */
public final class SpatialStudioFunction implements o_2 {

    public final int branch;
    public final Object first;
    public final Object second;

    public SpatialStudioFunction(Object first, Object second, int branch) {
        this.branch = branch;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (branch) {
            case 0: return SpatialStudioScreenKt.renderSpeakerLabels((W0_2) first, (W0_2) second, (B_2) p1, (n_2) p2, ((Integer) p3).intValue());
            // This branch ignores the first two arguments and uses only the third, as the
            // continuation.
            case 1: {
                    h_2 continuation = (h_2) p3;
                    s8.b_2.a((k_2) first, second, continuation);
                    return C_2.a;
                }
            // This branch ignores all three arguments and works only on the captured values.
            default: {
                    // The same b value is first set through c_2.I and then passed to i, so the
                    // setting comes before the call.
                    c_2.I.set(
                        (c_2) first,
                        ((b_2) second).b
                    );
                    ((c_2) first).i(((b_2) second).b);
                    // Both handler branches return C_2.a whatever their calls produced.
                    return C_2.a;
                }
        }
    }
}
