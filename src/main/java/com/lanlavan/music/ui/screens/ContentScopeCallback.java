/*
 * Captures a song list, a song, eleven one-argument callbacks, an enabled flag and a selector.
 * When invoked with a scope, it passes all of them to one of two dashboard song-list builders.
 * Selector 0 picks firstSongListContent and every other value picks secondSongListContent. Both
 * receive the same arguments in the same order, with the scope cast to x_2 last.
 */
package com.lanlavan.music.ui.screens;

import B.x_2;

import com.lanlavan.music.data.model.Song;

import java.util.List;

/**
 * Builds the dashboard's song list content in the received scope from the
 * captured songs and callbacks.
 */
public final class ContentScopeCallback implements T6.k_2 {
    public final T6.k_2 onFirst;
    public final T6.k_2 onSecond;
    public final T6.k_2 onThird;
    public final T6.k_2 onFourth;
    public final T6.k_2 onFifth;
    public final T6.k_2 onSixth;
    public final T6.k_2 onSeventh;
    public final T6.k_2 onEighth;
    public final T6.k_2 onNinth;
    public final T6.k_2 onTenth;
    public final T6.k_2 onEleventh;
    public final List items;
    public final Song song;
    public final boolean enabled;
    public final int selector;

    /**
     * invoke forwards the values in this parameter order: items, song, the eleven callbacks,
     * enabled. All eleven callbacks share one type, so swapping two at a call site compiles and
     * silently swaps dashboard behaviour.
     */
    public ContentScopeCallback(List items, Song song, T6.k_2 onFirst, T6.k_2 onSecond, T6.k_2 onThird, T6.k_2 onFourth, T6.k_2 onFifth, T6.k_2 onSixth, T6.k_2 onSeventh, T6.k_2 onEighth, T6.k_2 onNinth, T6.k_2 onTenth, T6.k_2 onEleventh, boolean enabled, int selector) {
        this.selector = selector;
        this.items = items;
        this.song = song;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.onFourth = onFourth;
        this.onFifth = onFifth;
        this.onSixth = onSixth;
        this.onSeventh = onSeventh;
        this.onEighth = onEighth;
        this.onNinth = onNinth;
        this.onTenth = onTenth;
        this.onEleventh = onEleventh;
        this.enabled = enabled;
    }

    /**
     * Reads every field into a local before the switch and casts the argument. An argument that is
     * not an x_2 throws ClassCastException before either builder is called.
     */
    @Override
    public Object invoke(Object boxScope) {
        int selector = this.selector;
        boolean enabled = this.enabled;
        x_2 scope = (x_2)boxScope;
        List items = this.items;
        Song song = this.song;
        T6.k_2 onFirst = this.onFirst;
        T6.k_2 onSecond = this.onSecond;
        T6.k_2 onThird = this.onThird;
        T6.k_2 onFourth = this.onFourth;
        T6.k_2 onFifth = this.onFifth;
        T6.k_2 onSixth = this.onSixth;
        T6.k_2 onSeventh = this.onSeventh;
        T6.k_2 onEighth = this.onEighth;
        T6.k_2 onNinth = this.onNinth;
        T6.k_2 onTenth = this.onTenth;
        T6.k_2 onEleventh = this.onEleventh;
        switch (selector) {
            case 0:
                return MainDashboardKt.firstSongListContent(items, song, onFirst, onSecond, onThird, onFourth, onFifth, onSixth, onSeventh, onEighth, onNinth, onTenth, onEleventh, enabled, scope);
            // Any selector other than 0, including negatives, reaches secondSongListContent.
            default:
                return MainDashboardKt.secondSongListContent(items, song, onFirst, onSecond, onThird, onFourth, onFifth, onSixth, onSeventh, onEighth, onNinth, onTenth, onEleventh, enabled, scope);
        }
    }
}
