/*
 * A two-argument lambda that draws a delete action for one captured song. classId 0 calls the
 * category detail helper, and any other id calls the folder browser deleteSongDialog. Both receive
 * the same view model, song, context and dialog state.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import android.content.Context;

import com.lanlavan.music.data.model.Song;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class SongContextLambda implements T6.n_2 {
    public final int classId;
    public final MusicPlayerViewModel viewModel;
    public final Song song;
    public final Context context;
    public final c0_2 dialogState;

    public SongContextLambda(MusicPlayerViewModel viewModel, Song song, Context context, c0_2 dialogState, int classId) {
        this.classId = classId;
        this.viewModel = viewModel;
        this.song = song;
        this.context = context;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                return CategoryDetailScreenKt.drawDeleteSongAction(this.viewModel, this.song, this.context, this.dialogState, (T.n_2) obj, ((Integer) obj2).intValue());
            default:
                // Any id other than 0, including negative ones, reaches the folder browser dialog.
                return FolderBrowserScreenKt.deleteSongDialog(this.viewModel, this.song, this.context, this.dialogState, (T.n_2) obj, ((Integer) obj2).intValue());
        }
    }
}
