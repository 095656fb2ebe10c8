/*
 * A zero-argument action that passes a selection and a state value to one of six selection
 * helpers, chosen by classId. Ids 0 and 1 use the category detail screen, 2 and 3 the folder
 * browser, and 4 and every other id the history screen. Ids 0, 2 and 4 reach the helpers named for
 * picking a single or first song, and the rest reach the clear-selection helpers.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

public final class FolderActionLambda implements T6.a_2 {
    public final int classId;
    public final d0.p_2 selection;
    public final c0_2 state;

    public FolderActionLambda(d0.p_2 selection, c0_2 state, int classId) {
        this.classId = classId;
        this.selection = selection;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return CategoryDetailScreenKt.selectFirstSongFromSelection$lambda$30(this.selection, this.state);
            case 1:
                return CategoryDetailScreenKt.clearSelectionAction$lambda$36(this.selection, this.state);
            case 2:
                return FolderBrowserScreenKt.setSingleSelectedSong$lambda$29(this.selection, this.state);
            case 3:
                return FolderBrowserScreenKt.clearSelection$lambda$36(this.selection, this.state);
            case 4:
                return HistoryScreenKt.selectFirstSelected$lambda$70$lambda$28(this.selection, this.state);
            default:
                return HistoryScreenKt.clearSelection$lambda$75(this.selection, this.state);
        }
    }
}
