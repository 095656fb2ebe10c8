/*
 * Forwards a song together with a captured inner callback to one of three dashboard actions.
 * Selectors 0 and 1 pick the first two, and any other value picks the third.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.data.model.Song;

/**
 * Song callback that hands the song to the dashboard together with an inner callback.
 */
public final class WrappedSongCallback implements T6.k_2 {
    public final T6.k_2 inner;
    public final int selector;

    public WrappedSongCallback(T6.k_2 inner, int selector) {
        this.selector = selector;
        this.inner = inner;
    }

    /**
     * The argument is cast to Song, so a non-Song value throws ClassCastException.
     */
    @Override
    public Object invoke(Object song) {
        switch (selector) {
            case 0:
                return MainDashboardKt.firstWrappedSongAction(inner, (Song)song);
            case 1:
                return MainDashboardKt.secondWrappedSongAction(inner, (Song)song);
            default:
                return MainDashboardKt.thirdWrappedSongAction(inner, (Song)song);
        }
    }
}
