/*
 * Binds the view model, a song and seven state values into a zero-argument callable that calls one
 * of four screens' onSongSelected functions with them. Every branch passes the same nine arguments
 * in the same order, so only kind decides which screen's handler runs.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import com.lanlavan.music.data.model.Song;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class ViewModelActionFunction implements T6.a_2 {
    public final c0_2 stateA;
    public final c0_2 stateB;
    public final c0_2 stateC;
    public final c0_2 stateD;
    public final c0_2 stateE;
    public final c0_2 stateF;
    public final c0_2 stateG;
    public final MusicPlayerViewModel viewModel;
    /**
     * The song is fixed per instance, so a different song needs a new function object.
     */
    public final Song song;
    public final int kind;

    /**
     * The seven c0_2 values go into stateA through stateG in parameter order and are forwarded in
     * that order.
     */
    public ViewModelActionFunction(MusicPlayerViewModel viewModel, Song song, c0_2 repeatMode, c0_2 isShuffle, c0_2 hasUpdate, c0_2 dashboardTabIds, c0_2 currentTabId, c0_2 isPrivateMode, c0_2 isAutoTheme, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.song = song;
        this.stateA = repeatMode;
        this.stateB = isShuffle;
        this.stateC = hasUpdate;
        this.stateD = dashboardTabIds;
        this.stateE = currentTabId;
        this.stateF = isPrivateMode;
        this.stateG = isAutoTheme;
    }

    @Override
    public final Object invoke() {
        // 0 selects the category detail screen, 1 the folder browser and 2 history; 3 or any other
        // value selects the main dashboard.
        switch (this.kind) {
            case 0: {
                return CategoryDetailScreenKt.onSongSelected(this.viewModel, this.song, this.stateA, this.stateB, this.stateC, this.stateD, this.stateE, this.stateF, this.stateG);
            }
            case 1: {
                return FolderBrowserScreenKt.onSongSelected(this.viewModel, this.song, this.stateA, this.stateB, this.stateC, this.stateD, this.stateE, this.stateF, this.stateG);
            }
            case 2: {
                return HistoryScreenKt.onSongSelected(this.viewModel, this.song, this.stateA, this.stateB, this.stateC, this.stateD, this.stateE, this.stateF, this.stateG);
            }
            default: {
                return MainDashboardKt.onSongSelected(this.viewModel, this.song, this.stateA, this.stateB, this.stateC, this.stateD, this.stateE, this.stateF, this.stateG);
            }
        }
    }
}
