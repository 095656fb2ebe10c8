/*
 * Binds one c0_2 value to one of twenty-one dialog and sheet functions, chosen by an index fixed
 * at construction, and calls it with the two invoke arguments. invoke casts the first argument to
 * T.n_2, unboxes the second and forwards the stored value unchanged. Indices run in blocks of five
 * per screen: 0 to 4 CategoryDetailScreenKt, 5 to 9 FolderBrowserScreenKt, 10 to 14
 * HistoryScreenKt and 15 to 19 MainDashboardKt. Every other number goes to
 * NowPlayingScreenKt.showLyricsDialog.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

public final class ScreenDispatcher implements T6.n_2 {
    // Selects which screen function invoke() forwards to.
    public final int variant;
    public final c0_2 editedSong;

    /**
     * The c0_2 comes first and the index second; for example, new ScreenDispatcher(state, 13)
     * makes invoke call HistoryScreenKt.SongSelectionSheet.
     */
    public ScreenDispatcher(c0_2 editedSong, int variant) {
        this.variant = variant;
        this.editedSong = editedSong;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        T.n_2 composer = (T.n_2) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        // A null changedArg has already thrown NullPointerException at the unboxing above, so no
        // branch runs. Any int value, in range or not, selects some target.
        switch (this.variant) {
            case 0:
                return CategoryDetailScreenKt.showMetadataCloseButton(this.editedSong, composer, intValue);
            case 1:
                return CategoryDetailScreenKt.showRenameDialogActions(this.editedSong, composer, intValue);
            case 2:
                return CategoryDetailScreenKt.showRenameDialog(this.editedSong, composer, intValue);
            case 3:
                return CategoryDetailScreenKt.showDeleteSongDialog(this.editedSong, composer, intValue);
            case 4:
                return CategoryDetailScreenKt.showPlaylistPicker(this.editedSong, composer, intValue);
            case 5:
                return FolderBrowserScreenKt.renameDialogButtons(this.editedSong, composer, intValue);
            case 6:
                return FolderBrowserScreenKt.renameSongDialogContent(this.editedSong, composer, intValue);
            case 7:
                return FolderBrowserScreenKt.deleteSongAction(this.editedSong, composer, intValue);
            case 8:
                return FolderBrowserScreenKt.playlistPickerSheet(this.editedSong, composer, intValue);
            case 9:
                return FolderBrowserScreenKt.createPlaylistDialog(this.editedSong, composer, intValue);
            case 10:
                return HistoryScreenKt.RenameCancelButton(this.editedSong, composer, intValue);
            case 11:
                return HistoryScreenKt.RenameDialogContent(this.editedSong, composer, intValue);
            case 12:
                return HistoryScreenKt.DeleteEntryCancelButton(this.editedSong, composer, intValue);
            case 13:
                return HistoryScreenKt.SongSelectionSheet(this.editedSong, composer, intValue);
            case 14:
                return HistoryScreenKt.MetadataDialogDismiss(this.editedSong, composer, intValue);
            case 15:
                return MainDashboardKt.showPlayerControls(this.editedSong, composer, intValue);
            case 16:
                return MainDashboardKt.showQueueSheet(this.editedSong, composer, intValue);
            case 17:
                return MainDashboardKt.showEqualizerPanel(this.editedSong, composer, intValue);
            case 18:
                return MainDashboardKt.showSettingsDialog(this.editedSong, composer, intValue);
            case 19:
                return MainDashboardKt.showAboutDialog(this.editedSong, composer, intValue);
            // Reordering or inserting a case renumbers the targets that callers select by raw int.
            default:
                return NowPlayingScreenKt.showLyricsDialog(this.editedSong, composer, intValue);
        }
    }
}
