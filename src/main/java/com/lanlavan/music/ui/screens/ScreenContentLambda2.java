/*
 * One-argument content callback for two screens that receives a scope: kind 0 lays out
 * hidden-songs content and kind 1 lyrics content. Each constructor fixes kind and stores
 * differently typed values in the shared source and callback fields. invoke casts those fields
 * back according to the kind.
 */
package com.lanlavan.music.ui.screens;

import B.x_2;

import T.W0_2;
import T.c0_2;

import android.content.Context;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class ScreenContentLambda2 implements T6.k_2 {
    public final int kind;
    public final W0_2 state;
    public final long startMillis;
    public final long endMillis;
    public final Object callback;
    public final long durationMillis;
    public final Object source;

    /**
     * Sets kind 1, storing a one-argument callback in source and a zero-argument callback in
     * callback.
     */
    public ScreenContentLambda2(c0_2 state, T6.k_2 source, T6.a_2 callback, long startMillis, long endMillis, long durationMillis) {
        this.kind = 1;
        this.state = state;
        this.source = source;
        this.callback = callback;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.durationMillis = durationMillis;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (kind) {
            case 0:
                // For kind 0, source holds the view model and callback a Context. startMillis is
                // passed before them and the other two longs after.
                return HiddenSongsScreenKt.hiddenSongsContent(this.state, this.startMillis, (MusicPlayerViewModel) this.source, (Context) this.callback, this.endMillis, this.durationMillis, (x_2) scope);
            default:
                // For kind 1, state, source and callback are cast back to the types the kind-1
                // constructor accepted, and the three longs follow in order.
                return LyricsScreenKt.lyricsContent((c0_2) this.state, (T6.k_2) this.source, (T6.a_2) this.callback, this.startMillis, this.endMillis, this.durationMillis, (x_2) scope);
        }
    }

    /**
     * Sets kind 0 and takes startMillis before the view model, with endMillis and durationMillis
     * after the Context.
     */
    public ScreenContentLambda2(W0_2 state, long startMillis, MusicPlayerViewModel source, Context callback, long endMillis, long durationMillis) {
        this.kind = 0;
        this.state = state;
        this.startMillis = startMillis;
        this.source = source;
        this.callback = callback;
        this.endMillis = endMillis;
        this.durationMillis = durationMillis;
    }
}
