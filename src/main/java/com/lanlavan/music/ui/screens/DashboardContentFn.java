/*
 * Captures nineteen values at construction and replays them, unchanged and in the same order, into
 * MainDashboardKt.dashboardContent each time invoke runs, appended with the two per-call
 * arguments. Every field is final and set once by the constructor. Each call therefore forwards
 * the same title, song list, twelve callbacks, song, flag and three ints, and only the two call
 * arguments vary.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.data.model.Song;

import java.util.List;

public final class DashboardContentFn implements T6.n_2 {
    public final String title;
    public final List songs;
    public final T6.k_2 onSelect;
    public final T6.k_2 onLongPress;
    public final T6.k_2 onPlay;
    public final T6.k_2 onShuffle;
    public final T6.k_2 onRepeat;
    public final T6.k_2 onQueue;
    public final T6.k_2 onRemove;
    public final T6.k_2 onFavorite;
    public final T6.k_2 onShare;
    public final T6.k_2 onDelete;
    public final T6.k_2 onRename;
    public final T6.k_2 onDetails;
    public final Song song;
    public final boolean isActive;
    public final int index;
    public final int count;
    public final int mode;

    /**
     * Parameter order matches both the field order and the argument order of dashboardContent, so
     * adding or moving a value means changing all three together.
     */
    public DashboardContentFn(String title, List songs, T6.k_2 onSelect, T6.k_2 onLongPress, T6.k_2 onPlay,
            T6.k_2 onShuffle, T6.k_2 onRepeat, T6.k_2 onQueue, T6.k_2 onRemove, T6.k_2 onFavorite,
            T6.k_2 onShare, T6.k_2 onDelete, T6.k_2 onRename, T6.k_2 onDetails, Song song, boolean isActive, int index, int count, int mode) {
        this.title = title;
        this.songs = songs;
        this.onSelect = onSelect;
        this.onLongPress = onLongPress;
        this.onPlay = onPlay;
        this.onShuffle = onShuffle;
        this.onRepeat = onRepeat;
        this.onQueue = onQueue;
        this.onRemove = onRemove;
        this.onFavorite = onFavorite;
        this.onShare = onShare;
        this.onDelete = onDelete;
        this.onRename = onRename;
        this.onDetails = onDetails;
        this.song = song;
        this.isActive = isActive;
        this.index = index;
        this.count = count;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The first argument must be a T.n_2 and the second an Integer, otherwise a
        // ClassCastException is thrown. A null second argument throws NullPointerException when it
        // is unboxed to int.
        T.n_2 composer = (T.n_2) o;
        int i = (Integer) o2;
        return MainDashboardKt.dashboardContent(this.title, this.songs, this.onSelect, this.onLongPress, this.onPlay, this.onShuffle, this.onRepeat, this.onQueue, this.onRemove, this.onFavorite, this.onShare, this.onDelete, this.onRename, this.onDetails, this.song, this.isActive, this.index, this.count, this.mode, composer, i);
    }
}
