/*
 * Bundles a queue's songs, the current index, a playing flag, three colors and five callbacks. On
 * each three-argument invoke, it passes them unchanged to NowPlayingScreenKt.queueSheetList,
 * followed by the call's arguments.
 */
package com.lanlavan.music.ui.screens;

import java.util.List;

public final class NowPlayingContentLambda implements T6.o_2 {
    public final List songs;
    /**
     * Stored exactly as given, with no check against songs.size(). An index of -1, or one past the
     * end, reaches queueSheetList unchanged.
     */
    public final int currentIndex;
    public final boolean isPlaying;
    public final T6.k_2 onSongClick;
    public final long primaryColor;
    public final long secondaryColor;
    public final long highlightColor;
    public final T6.n_2 itemContent;
    public final T6.k_2 onRemove;
    public final T6.a_2 onClear;
    public final T6.a_2 onDismiss;

    /**
     * The three long colors sit side by side and the compiler treats them as interchangeable.
     * Their order must match the primary, secondary, highlight order used in invoke.
     */
    public NowPlayingContentLambda(List songs, int currentIndex, boolean isPlaying, T6.k_2 onSongClick, long primaryColor, long secondaryColor, long highlightColor, T6.n_2 itemContent, T6.k_2 onRemove, T6.a_2 onClear, T6.a_2 onDismiss) {
        this.songs = songs;
        this.currentIndex = currentIndex;
        this.isPlaying = isPlaying;
        this.onSongClick = onSongClick;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.highlightColor = highlightColor;
        this.itemContent = itemContent;
        this.onRemove = onRemove;
        this.onClear = onClear;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return NowPlayingScreenKt.queueSheetList(this.songs, this.currentIndex, this.isPlaying, this.onSongClick, this.primaryColor, this.secondaryColor, this.highlightColor, this.itemContent, this.onRemove, this.onClear, this.onDismiss, (A.B_2) obj, (T.n_2) obj2, ((Integer) obj3).intValue());
    }
}
