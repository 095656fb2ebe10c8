/*
 * A zero-argument action that passes the captured entries and view model to a history-screen
 * helper. classId 0 calls playEntriesInOrder, and any other id calls shuffleAndPlayEntries.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import java.util.List;

public final class ListViewModelLambda implements T6.a_2 {
    public final int classId;
    /**
     * This class never reads or copies the entries list. Both helpers receive the same reference.
     */
    public final List entries;
    public final MusicPlayerViewModel viewModel;

    public ListViewModelLambda(List entries, MusicPlayerViewModel viewModel, int classId) {
        this.classId = classId;
        this.entries = entries;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return HistoryScreenKt.playEntriesInOrder(this.entries, this.viewModel);
            default:
                return HistoryScreenKt.shuffleAndPlayEntries(this.entries, this.viewModel);
        }
    }
}
