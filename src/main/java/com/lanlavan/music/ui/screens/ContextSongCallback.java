/*
 * Turns a one-argument song callback into a call on one of three dashboard actions, each given the
 * captured content value, the Context and the song. Selectors 0 and 1 pick the first two actions,
 * and any other value picks the third.
 */
package com.lanlavan.music.ui.screens;

import android.content.Context;

import com.lanlavan.music.data.model.Song;

/**
 * Song callback that also carries a Context and a two-argument function.
 */
public final class ContextSongCallback implements T6.k_2 {
    public final T6.n_2 content;
    public final Context context;
    public final int selector;

    public ContextSongCallback(T6.n_2 content, Context context, int selector) {
        this.selector = selector;
        this.content = content;
        this.context = context;
    }

    /**
     * The argument is cast to Song, so any other type throws ClassCastException.
     */
    @Override
    public Object invoke(Object song) {
        switch (selector) {
            case 0:
                return MainDashboardKt.firstContextSongAction(content, context, (Song)song);
            case 1:
                return MainDashboardKt.secondContextSongAction(content, context, (Song)song);
            default:
                return MainDashboardKt.thirdContextSongAction(content, context, (Song)song);
        }
    }
}
