/*
 * Three-argument content callback pairing a boolean with a song-related value. The constructor
 * chosen fixes kind, which routes to either a dashboard toggle body or a now-playing body.
 */
package com.lanlavan.music.ui.screens;

import A.e0_2;

import T.W0_2;

import com.lanlavan.music.data.model.Song;

/**
 * Content lambda; {@code song} holds a state for kind 0 and a {@link Song} for kind 1.
 */
public final class SongContentFn implements T6.o_2 {
    public final int kind;
    public final boolean flag;
    public final Object song;

    public SongContentFn(boolean flag, W0_2 song) {
        this.kind = 0;
        this.flag = flag;
        this.song = song;
    }

    /**
     * The two constructors are told apart by parameter order (boolean first versus Song first),
     * and that choice alone sets kind.
     */
    public SongContentFn(Song song, boolean flag) {
        this.kind = 1;
        this.song = song;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        switch (kind) {
            case 0:
                // The first call argument is cast to e0_2 here but to A.B_2 for kind 1, so callers
                // must supply the type that matches the kind.
                return MainDashboardKt.dashboardToggleContent(this.flag, (W0_2) this.song, (e0_2) o, (T.n_2) o2, (Integer) o3);
            default:
                return NowPlayingScreenKt.nowPlayingSongContent((Song) this.song, this.flag, (A.B_2) o, (T.n_2) o2, (Integer) o3);
        }
    }
}
