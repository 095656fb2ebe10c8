/*
 * Three-argument content callback that carries one long and routes it, with the call arguments, to
 * one of eleven screen functions chosen by kind. The type the caller's first argument must have
 * depends on the kind: kinds 1, 4, 5 and 6 cast it to e0_2, and every other kind casts it to
 * B.c_2.
 */
package com.lanlavan.music.ui.screens;

import A.e0_2;

/**
 * Content lambda over a single long value; {@code kind} selects which body runs.
 */
public final class LongContentFn implements T6.o_2 {
    public final int kind;
    public final long value;

    public LongContentFn(long value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        // Kinds 0 through 9 each name one body, and any other value, including negatives, reaches
        // nowPlayingRowDetailContent. For example, kind 4 casts the first argument to e0_2 and
        // calls dashboardColumnContent with the stored long.
        switch (kind) {
            case 0:
                return FolderBrowserScreenKt.emptyFolderMessage(value, (B.c_2) o, (T.n_2) o2, (Integer) o3);
            case 1:
                return LyricsScreenKt.lyricsColumnContent(value, (e0_2) o, (T.n_2) o2, (Integer) o3);
            case 2:
                return MainDashboardKt.dashboardRowContent(value, (B.c_2) o, (T.n_2) o2, (Integer) o3);
            case 3:
                return MainDashboardKt.dashboardRowLabelContent(value, (B.c_2) o, (T.n_2) o2, (Integer) o3);
            case 4:
                return MainDashboardKt.dashboardColumnContent(value, (e0_2) o, (T.n_2) o2, (Integer) o3);
            case 5:
                return MainDashboardKt.dashboardColumnLabelContent(value, (e0_2) o, (T.n_2) o2, (Integer) o3);
            case 6:
                return MainDashboardKt.dashboardColumnDetailContent(value, (e0_2) o, (T.n_2) o2, (Integer) o3);
            case 7:
                return MainDashboardKt.dashboardRowDetailContent(value, (B.c_2) o, (T.n_2) o2, (Integer) o3);
            case 8:
                return NowPlayingScreenKt.nowPlayingRowContent(value, (B.c_2) o, (T.n_2) o2, (Integer) o3);
            case 9:
                return NowPlayingScreenKt.nowPlayingRowLabelContent(value, (B.c_2) o, (T.n_2) o2, (Integer) o3);
            default:
                return NowPlayingScreenKt.nowPlayingRowDetailContent(value, (B.c_2) o, (T.n_2) o2, (Integer) o3);
        }
    }
}
