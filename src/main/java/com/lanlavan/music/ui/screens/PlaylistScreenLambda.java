/*
 * A three-argument callback that builds the playlist box for the category, folder or history
 * screen. The selector chooses the screen; only the captured playlist is shared.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.data.model.Playlist;

public final class PlaylistScreenLambda implements T6.o_2 {
    public final int $switch;
    public final Playlist p1;

    public PlaylistScreenLambda(Playlist p1, int $switch) {
        this.$switch = $switch;
        this.p1 = p1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Every branch casts its arguments the same way. Only the builder called differs; 0 is
        // category, 1 is folder, and anything else is history.
        switch (this.$switch) {
            case 0:
                return CategoryDetailScreenKt.categoryPlaylistBoxContent(this.p1, (A.B_2) obj, (T.n_2) obj2, ((Integer) obj3).intValue());
            case 1:
                return FolderBrowserScreenKt.folderPlaylistBoxContent(this.p1, (A.B_2) obj, (T.n_2) obj2, ((Integer) obj3).intValue());
            default:
                return HistoryScreenKt.historyPlaylistBoxContent(this.p1, (A.B_2) obj, (T.n_2) obj2, ((Integer) obj3).intValue());
        }
    }
}
