/*
 * A two-argument lambda that draws a rename dialog for one captured song. classId 0 uses category
 * detail, 1 the folder browser, 2 the history screen, and any other id
 * MainDashboardKt.songDialogContent. All four receive the same view model, song, dialog state and
 * input state, followed by the call's arguments.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import com.lanlavan.music.data.model.Song;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class SongScreenLambda implements T6.n_2 {
    public final int classId;
    public final MusicPlayerViewModel viewModel;
    public final Song song;
    public final c0_2 dialogState;
    public final c0_2 inputState;

    public SongScreenLambda(MusicPlayerViewModel viewModel, Song song, c0_2 dialogState, c0_2 inputState, int classId) {
        this.classId = classId;
        this.viewModel = viewModel;
        this.song = song;
        this.dialogState = dialogState;
        this.inputState = inputState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlisted ids fall to songDialogContent, so an id of 3 and an out-of-range value such as
        // -1 end up in the same place.
        switch (this.classId) {
            case 0:
                return CategoryDetailScreenKt.showRenameSongDialog(this.viewModel, this.song, this.dialogState, this.inputState, (T.n_2) obj, ((Integer) obj2).intValue());
            case 1:
                return FolderBrowserScreenKt.renameSongDialog(this.viewModel, this.song, this.dialogState, this.inputState, (T.n_2) obj, ((Integer) obj2).intValue());
            case 2:
                return HistoryScreenKt.RenameSongDialog(this.viewModel, this.song, this.dialogState, this.inputState, (T.n_2) obj, ((Integer) obj2).intValue());
            default:
                return MainDashboardKt.songDialogContent(this.viewModel, this.song, this.dialogState, this.inputState, (T.n_2) obj, ((Integer) obj2).intValue());
        }
    }
}
