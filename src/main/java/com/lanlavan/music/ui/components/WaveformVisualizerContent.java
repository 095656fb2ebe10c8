/*
 * Captures everything one of two single-argument callbacks needs and replays it when invoked. The
 * constructor taking arrays sets variant 0, which draws the aurora canvas on an o0.d_2 scope. The
 * constructor taking longs and c0_2 values sets variant 1, which builds the sleep timer sheet body
 * on a B.x_2 scope. Both share the same fields, so each field's type and meaning come from
 * whichever constructor ran.
 */
package com.lanlavan.music.ui.components;

import T.W0_2;

import T.c0_2;

import T6.k_2;

import com.lanlavan.music.ui.screens.NowPlayingScreenKt;

import java.util.List;

public final class WaveformVisualizerContent implements k_2 {
    public final long durationMs;
    public final long endOffset;
    public final boolean enabled;
    /**
     * In variant 0 the Object fields hold float arrays, a List and a float[][]; in variant 1 each
     * holds a c0_2.
     */
    public final Object firstState;
    public final Object fifthState;
    public final Object fourthState;
    public final Object secondState;
    public final c0_2 colors;
    public final Object thirdState;
    public final long startOffset;
    /**
     * Typed W0_2 but given a u.H_2 in variant 0 and a c0_2 in variant 1, so both types must be
     * assignable to W0_2.
     */
    public final W0_2 sixthState;
    public final W0_2 seventhState;
    // Set by the constructor used; selects the canvas drawing or the sheet body.
    public final int variant;

    public WaveformVisualizerContent(float[] firstValues, boolean enabled, float[] secondValues, List list, long durationMs, float[] thirdValues, long startOffset, long endOffset, float[][] history, u.H_2 firstAnimation, c0_2 colors, u.H_2 secondAnimation) {
        this.variant = 0;
        this.firstState = firstValues;
        this.enabled = enabled;
        this.secondState = secondValues;
        this.fourthState = list;
        this.durationMs = durationMs;
        this.thirdState = thirdValues;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.fifthState = history;
        this.sixthState = firstAnimation;
        this.colors = colors;
        this.seventhState = secondAnimation;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (this.variant) {
            case 0:
                o0.d_2 drawScope = (o0.d_2) scope;
                // These casts hold only when variant is 0, because that constructor stored u.H_2
                // animations in sixthState and seventhState.
                u.H_2 firstAnimation = (u.H_2) this.sixthState;
                u.H_2 secondAnimation = (u.H_2) this.seventhState;
                return AuroraWaveformVisualizerKt.drawAuroraCanvas((float[]) this.firstState, this.enabled, (float[]) this.secondState, (List) this.fourthState, this.durationMs, (float[]) this.thirdState, this.startOffset, this.endOffset, (float[][]) this.fifthState, firstAnimation, this.colors, secondAnimation, drawScope);
            default:
                // sixthState and seventhState are read back as c0_2, matching what the variant 1
                // constructor stored. colors, durationMs and the two offsets keep the same types
                // in both variants.
                c0_2 lastState = (c0_2) this.seventhState;
                B.x_2 sheetScope = (B.x_2) scope;
                return NowPlayingScreenKt.sleepTimerSheetBody(this.durationMs, this.colors, this.enabled, (c0_2) this.firstState, (c0_2) this.secondState, this.startOffset, (c0_2) this.thirdState, (c0_2) this.fourthState, (c0_2) this.fifthState, this.endOffset, (c0_2) this.sixthState, lastState, sheetScope);
        }
    }

    public WaveformVisualizerContent(long durationMs, c0_2 colors, boolean enabled, c0_2 firstState, c0_2 secondState, long startOffset, c0_2 thirdState, c0_2 fourthState, c0_2 fifthState, long endOffset, c0_2 sixthState, c0_2 seventhState) {
        this.variant = 1;
        this.durationMs = durationMs;
        this.colors = colors;
        this.enabled = enabled;
        this.firstState = firstState;
        this.secondState = secondState;
        this.startOffset = startOffset;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.endOffset = endOffset;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
    }
}
