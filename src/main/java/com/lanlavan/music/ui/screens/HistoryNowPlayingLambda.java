/*
 * A three-argument content lambda whose classId is set by the constructor used. The (c0_2, c0_2)
 * constructor sets 0 and routes to historyOverlayContent. The (MusicPlayerViewModel, c0_2)
 * constructor sets 1 and routes to nowPlayingAnimatedContent.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class HistoryNowPlayingLambda implements T6.o_2 {
    public final int classId;
    public final c0_2 state;
    /**
     * Holds either the second c0_2 or the view model. Invoke casts it back based on classId, and
     * this is sound only because each constructor pairs its own id with its own type.
     */
    public final Object target;

    public HistoryNowPlayingLambda(c0_2 state, c0_2 target) {
        this.classId = 0;
        this.state = state;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.classId) {
            case 0:
                return HistoryScreenKt.historyOverlayContent(this.state, (c0_2) this.target, (A.B_2) obj, (T.n_2) obj2, ((Integer) obj3).intValue());
            default:
                return NowPlayingScreenKt.nowPlayingAnimatedContent((MusicPlayerViewModel) this.target, this.state, (t.s_2) obj, (T.n_2) obj2, ((Integer) obj3).intValue());
        }
    }

    public HistoryNowPlayingLambda(MusicPlayerViewModel target, c0_2 state) {
        this.classId = 1;
        this.target = target;
        this.state = state;
    }
}
