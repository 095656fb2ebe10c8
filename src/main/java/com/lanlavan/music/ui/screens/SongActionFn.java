/*
 * One-argument callback that casts its argument to Song and passes it, with a stored view model
 * and W0_2 state, to one of two MainDashboardKt handlers.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;

import com.lanlavan.music.data.model.Song;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class SongActionFn implements T6.k_2 {
    public final int kind;
    public final MusicPlayerViewModel viewModel;
    public final W0_2 state;

    public SongActionFn(MusicPlayerViewModel viewModel, W0_2 state, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o) {
        // Kind 0 selects onDashboardSongAction and any other value selects
        // onDashboardSongMenuAction. A non-Song argument throws ClassCastException, while null
        // passes the cast unchanged.
        switch (kind) {
            case 0:
                return MainDashboardKt.onDashboardSongAction(viewModel, state, (Song) o);
            default:
                return MainDashboardKt.onDashboardSongMenuAction(viewModel, state, (Song) o);
        }
    }
}
