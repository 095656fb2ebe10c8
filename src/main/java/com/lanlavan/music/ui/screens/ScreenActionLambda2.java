/*
 * Zero-argument song action that passes a captured view model, song and two state holders to one
 * screen's onSongAction. Kind 0 picks category detail, 1 folder browser, 2 history, and any other
 * value the dashboard.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import com.lanlavan.music.data.model.Song;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class ScreenActionLambda2 implements T6.a_2 {
    public final int kind;
    public final c0_2 stateA;
    public final c0_2 stateB;
    public final MusicPlayerViewModel viewModel;
    public final Song song;

    /**
     * Every target takes the same four arguments in the same order, so kind is the only thing that
     * distinguishes the screens.
     */
    public ScreenActionLambda2(MusicPlayerViewModel viewModel, Song song, c0_2 stateA, c0_2 stateB, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.song = song;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CategoryDetailScreenKt.onSongAction(this.viewModel, this.song, this.stateA, this.stateB);
            case 1:
                return FolderBrowserScreenKt.onSongAction(this.viewModel, this.song, this.stateA, this.stateB);
            case 2:
                return HistoryScreenKt.onSongAction(this.viewModel, this.song, this.stateA, this.stateB);
            default:
                return MainDashboardKt.onSongAction(this.viewModel, this.song, this.stateA, this.stateB);
        }
    }
}
