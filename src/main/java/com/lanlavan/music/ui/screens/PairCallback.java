/*
 * Binds a view model into a two-argument callback whose selector chooses among a song-and-list
 * dashboard action, a two-integer dashboard action and the now-playing title block.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.data.model.Song;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import java.util.List;

/**
 * Two-argument callback bound to the view model; the selector picks the handler.
 */
public final class PairCallback implements T6.n_2 {
    public final MusicPlayerViewModel viewModel;
    public final int selector;

    public PairCallback(MusicPlayerViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    /**
     * Argument types follow the selector: 0 expects a Song and a List, 1 expects two Integers, and
     * any other value expects two Strings. Other types throw ClassCastException.
     */
    @Override
    public Object invoke(Object first, Object second) {
        switch (selector) {
            case 0:
                return MainDashboardKt.songListAction(viewModel, (Song)first, (List)second);
            case 1:
                return MainDashboardKt.indexPairAction(viewModel, (Integer)first, (Integer)second);
            default:
                return NowPlayingScreenKt.nowPlayingTitleBlock(viewModel, (String)first, (String)second);
        }
    }
}
