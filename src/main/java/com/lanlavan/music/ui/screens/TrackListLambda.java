/*
 * Captures two track lists, a total long, a shuffle flag, an item callback, insets and two more
 * longs. On invoke it emits one group of items into the given scope: all songs for kind 0, recent
 * for 1, favorites for 2 and search results for any other value. Every branch receives the same
 * arguments in the same order.
 */
package com.lanlavan.music.ui.screens;

import java.util.List;

public final class TrackListLambda implements T6.k_2 {
    public final int kind;
    /**
     * The lists use raw List types, so element types are not checked here; the item functions
     * decide how entries are read.
     */
    public final List tracks;
    public final List sortedTracks;
    public final long totalMillis;
    public final boolean shuffle;
    public final T6.k_2 callback;
    public final long startMillis;
    public final v.u_2 insets;
    public final long endMillis;

    public TrackListLambda(List tracks, List sortedTracks, long totalMillis, boolean shuffle, T6.k_2 callback, v.u_2 insets, long startMillis, long endMillis, int kind) {
        this.kind = kind;
        this.tracks = tracks;
        this.sortedTracks = sortedTracks;
        this.totalMillis = totalMillis;
        this.shuffle = shuffle;
        this.callback = callback;
        this.insets = insets;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (kind) {
            case 0:
                // The scope is cast to C.w_2 in each branch, so a scope of another type throws
                // ClassCastException.
                return MainDashboardKt.songListItems(this.tracks, this.sortedTracks, this.totalMillis, this.shuffle, this.callback, this.insets, this.startMillis, this.endMillis, (C.w_2) scope);
            case 1:
                return MainDashboardKt.recentListItems(this.tracks, this.sortedTracks, this.totalMillis, this.shuffle, this.callback, this.insets, this.startMillis, this.endMillis, (C.w_2) scope);
            case 2:
                return MainDashboardKt.favoriteListItems(this.tracks, this.sortedTracks, this.totalMillis, this.shuffle, this.callback, this.insets, this.startMillis, this.endMillis, (C.w_2) scope);
            default:
                return MainDashboardKt.searchResultItems(this.tracks, this.sortedTracks, this.totalMillis, this.shuffle, this.callback, this.insets, this.startMillis, this.endMillis, (C.w_2) scope);
        }
    }
}
