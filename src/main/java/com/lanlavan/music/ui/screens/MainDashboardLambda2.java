/*
 * Captures a song, a context, a state value and ten zero-argument callbacks. On each
 * three-argument invoke, it passes all of them to MainDashboardKt.songActionsContent, followed by
 * the call's arguments. There is no branching, and these thirteen values move together as one
 * T6.o_2.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import android.content.Context;

import com.lanlavan.music.data.model.Song;

public final class MainDashboardLambda2 implements T6.o_2 {
    public final T6.a_2 onOpenPlayer;
    public final T6.a_2 onPlayPause;
    public final T6.a_2 onNext;
    public final T6.a_2 onPrevious;
    public final T6.a_2 onOpenQueue;
    public final T6.a_2 onOpenLyrics;
    public final T6.a_2 onToggleFavorite;
    public final Song song;
    public final T6.a_2 onShare;
    public final T6.a_2 onAddToPlaylist;
    public final T6.a_2 onShowDetails;
    public final Context context;
    public final c0_2 menuState;

    /**
     * Ten parameters share the type T6.a_2, so two callbacks swapped by mistake still compile but
     * trigger the wrong action. The order here must match how invoke passes them on.
     */
    public MainDashboardLambda2(T6.a_2 onOpenPlayer, T6.a_2 onPlayPause, T6.a_2 onNext, T6.a_2 onPrevious, T6.a_2 onOpenQueue, T6.a_2 onOpenLyrics, T6.a_2 onToggleFavorite, Song song, T6.a_2 onShare, T6.a_2 onAddToPlaylist, T6.a_2 onShowDetails, Context context, c0_2 menuState) {
        this.onOpenPlayer = onOpenPlayer;
        this.onPlayPause = onPlayPause;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
        this.onOpenQueue = onOpenQueue;
        this.onOpenLyrics = onOpenLyrics;
        this.onToggleFavorite = onToggleFavorite;
        this.song = song;
        this.onShare = onShare;
        this.onAddToPlaylist = onAddToPlaylist;
        this.onShowDetails = onShowDetails;
        this.context = context;
        this.menuState = menuState;
    }

    /**
     * The call arguments are cast to A.B_2, T.n_2 and Integer in that order. The third is unboxed,
     * so passing null there throws.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return MainDashboardKt.songActionsContent(this.onOpenPlayer, this.onPlayPause, this.onNext, this.onPrevious, this.onOpenQueue, this.onOpenLyrics, this.onToggleFavorite, this.song, this.onShare, this.onAddToPlaylist, this.onShowDetails, this.context, this.menuState, (A.B_2) obj, (T.n_2) obj2, ((Integer) obj3).intValue());
    }
}
