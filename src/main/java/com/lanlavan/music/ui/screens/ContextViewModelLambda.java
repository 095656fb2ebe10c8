/*
 * A zero-argument action that adds the captured selection to the queue. classId 0 sends it to the
 * category detail helper, 1 to the folder browser helper, and any other id to the history helper.
 * Each helper receives the same selection, context, view model and state.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import android.content.Context;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class ContextViewModelLambda implements T6.a_2 {
    public final int classId;
    public final d0.p_2 selection;
    public final Context context;
    public final MusicPlayerViewModel viewModel;
    public final c0_2 state;

    public ContextViewModelLambda(d0.p_2 selection, Context context, MusicPlayerViewModel viewModel, c0_2 state, int classId) {
        this.classId = classId;
        this.selection = selection;
        this.context = context;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Because the history helper is the default branch, an out-of-range id such as 5 or -1
        // also ends up there.
        switch (this.classId) {
            case 0:
                return CategoryDetailScreenKt.queueSelectedSongs(this.selection, this.context, this.viewModel, this.state);
            case 1:
                return FolderBrowserScreenKt.addSelectedSongsToQueue(this.selection, this.context, this.viewModel, this.state);
            default:
                return HistoryScreenKt.addSelectionToQueue(this.selection, this.context, this.viewModel, this.state);
        }
    }
}
