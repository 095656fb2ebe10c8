/*
 * Selects one of eight MainDashboardKt route functions by kind and calls it with the view model
 * and launcher captured at construction. Every branch unpacks the four invoke arguments in the
 * same way, so only the target function differs: 0 home, 1 songs, 2 albums, 3 artists, 4
 * playlists, 5 folders, 6 history, and anything else settings. The view model and launcher come
 * first in each call, followed by the four per-call arguments.
 */
package com.lanlavan.music.ui.screens;

import V1.A_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class MainDashboardFunction implements T6.p_2 {
    public final A_2 launcher;
    public final MusicPlayerViewModel viewModel;
    /**
     * Final, so an instance always calls the same route. Any value outside 0 to 6, negatives
     * included, falls to the settings route, so a mistaken index shows settings instead of
     * throwing.
     */
    public final int kind;

    public MainDashboardFunction(MusicPlayerViewModel viewModel, A_2 launcher, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        // In each case the third argument is cast to T.n_2 and the fourth is unboxed from Integer;
        // a null fourth argument throws NullPointerException.
        switch (this.kind) {
            case 0: {
                t.h_2 $this$AnimatedVisibility = (t.h_2) p0;
                V1.h_2 it = (V1.h_2) p1;
                T.n_2 it2 = (T.n_2) p2;
                int $changed = ((Integer) p3).intValue();
                // Example: kind 0 invoked with (a, b, c, 7) calls homeRoute(viewModel, launcher,
                // a, b, c, 7).
                return MainDashboardKt.homeRoute(this.viewModel, this.launcher, $this$AnimatedVisibility, it, it2, $changed);
            }
            case 1: {
                t.h_2 $this$AnimatedVisibility2 = (t.h_2) p0;
                V1.h_2 it3 = (V1.h_2) p1;
                T.n_2 it4 = (T.n_2) p2;
                int $changed2 = ((Integer) p3).intValue();
                return MainDashboardKt.songsRoute(this.viewModel, this.launcher, $this$AnimatedVisibility2, it3, it4, $changed2);
            }
            case 2: {
                t.h_2 $this$AnimatedVisibility3 = (t.h_2) p0;
                V1.h_2 it5 = (V1.h_2) p1;
                T.n_2 it6 = (T.n_2) p2;
                int $changed3 = ((Integer) p3).intValue();
                return MainDashboardKt.albumsRoute(this.viewModel, this.launcher, $this$AnimatedVisibility3, it5, it6, $changed3);
            }
            case 3: {
                t.h_2 $this$AnimatedVisibility4 = (t.h_2) p0;
                V1.h_2 it7 = (V1.h_2) p1;
                T.n_2 it8 = (T.n_2) p2;
                int $changed4 = ((Integer) p3).intValue();
                return MainDashboardKt.artistsRoute(this.viewModel, this.launcher, $this$AnimatedVisibility4, it7, it8, $changed4);
            }
            case 4: {
                t.h_2 $this$AnimatedVisibility5 = (t.h_2) p0;
                V1.h_2 it9 = (V1.h_2) p1;
                T.n_2 it10 = (T.n_2) p2;
                int $changed5 = ((Integer) p3).intValue();
                return MainDashboardKt.playlistsRoute(this.viewModel, this.launcher, $this$AnimatedVisibility5, it9, it10, $changed5);
            }
            case 5: {
                t.h_2 $this$AnimatedVisibility6 = (t.h_2) p0;
                V1.h_2 it11 = (V1.h_2) p1;
                T.n_2 it12 = (T.n_2) p2;
                int $changed6 = ((Integer) p3).intValue();
                return MainDashboardKt.foldersRoute(this.viewModel, this.launcher, $this$AnimatedVisibility6, it11, it12, $changed6);
            }
            case 6: {
                t.h_2 $this$AnimatedVisibility7 = (t.h_2) p0;
                V1.h_2 it13 = (V1.h_2) p1;
                T.n_2 it14 = (T.n_2) p2;
                int $changed7 = ((Integer) p3).intValue();
                return MainDashboardKt.historyRoute(this.viewModel, this.launcher, $this$AnimatedVisibility7, it13, it14, $changed7);
            }
            default: {
                t.h_2 $this$AnimatedVisibility8 = (t.h_2) p0;
                V1.h_2 it15 = (V1.h_2) p1;
                T.n_2 it16 = (T.n_2) p2;
                int $changed8 = ((Integer) p3).intValue();
                // Reached for kind 7 and for every other unlisted value.
                return MainDashboardKt.settingsRoute(this.viewModel, this.launcher, $this$AnimatedVisibility8, it15, it16, $changed8);
            }
        }
    }
}
