/*
 * Binds one c0_2 value to a no-argument action, picked by variant from thirty state-changing
 * functions of three screens. invoke takes nothing, so the stored value is the only input, and it
 * returns whatever the chosen function returns. Indices 0 to 11 reach CategoryDetailScreenKt, 12
 * to 20 FolderBrowserScreenKt and 21 to 28 HistoryScreenKt, and any other number reaches
 * HistoryScreenKt.openSortMenu.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

public final class ScreenSupplier implements T6.a_2 {
    // Selects which screen function invoke() forwards to.
    public final int variant;
    public final c0_2 state;

    /**
     * Several names repeat across screens, so the index picks the class as well as the method.
     * Indices 0, 13 and 24 each call a dismissRenameDialog, and 4, 20 and 21 each call a
     * dismissDeleteDialog, on CategoryDetailScreenKt, FolderBrowserScreenKt and HistoryScreenKt in
     * turn.
     */
    public ScreenSupplier(c0_2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Unlike the other dispatchers, invoke has no arguments to cast or unbox, so only the
        // chosen function's own work runs here.
        switch (this.variant) {
            case 0:
                return CategoryDetailScreenKt.dismissRenameDialog(this.state);
            case 1:
                return CategoryDetailScreenKt.clearSongDeletion(this.state);
            case 2:
                return CategoryDetailScreenKt.clearSelectedSong(this.state);
            case 3:
                return CategoryDetailScreenKt.dismissMetadataEditor(this.state);
            case 4:
                return CategoryDetailScreenKt.dismissDeleteDialog(this.state);
            case 5:
                return CategoryDetailScreenKt.clearPlaylistPickerSong(this.state);
            case 6:
                return CategoryDetailScreenKt.openSearch(this.state);
            case 7:
                return CategoryDetailScreenKt.toggleReorderMode(this.state);
            case 8:
                return CategoryDetailScreenKt.enableReorderMode(this.state);
            case 9:
                return CategoryDetailScreenKt.disableReorderMode(this.state);
            case 10:
                return CategoryDetailScreenKt.cancelRename(this.state);
            case 11:
                return CategoryDetailScreenKt.dismissMetadataDialog(this.state);
            case 12:
                return FolderBrowserScreenKt.clearMetadataSong(this.state);
            case 13:
                return FolderBrowserScreenKt.dismissRenameDialog(this.state);
            case 14:
                return FolderBrowserScreenKt.dismissSongSheet(this.state);
            case 15:
                return FolderBrowserScreenKt.clearPlaylistSelection(this.state);
            case 16:
                return FolderBrowserScreenKt.clearPendingSong(this.state);
            case 17:
                return FolderBrowserScreenKt.activateSearch(this.state);
            case 18:
                return FolderBrowserScreenKt.dismissPlaylistPicker(this.state);
            case 19:
                return FolderBrowserScreenKt.clearRenameSong(this.state);
            case 20:
                return FolderBrowserScreenKt.dismissDeleteDialog(this.state);
            case 21:
                return HistoryScreenKt.dismissDeleteDialog(this.state);
            case 22:
                return HistoryScreenKt.dismissSongPicker(this.state);
            case 23:
                return HistoryScreenKt.clearHistorySelection(this.state);
            case 24:
                return HistoryScreenKt.dismissRenameDialog(this.state);
            case 25:
                return HistoryScreenKt.dismissEntryDialog(this.state);
            case 26:
                return HistoryScreenKt.dismissPlaylistPicker(this.state);
            case 27:
                return HistoryScreenKt.clearEditedSong(this.state);
            case 28:
                return HistoryScreenKt.dismissMetadataEditor(this.state);
            // Catches 29 and every other index outside 0 to 28.
            default:
                return HistoryScreenKt.openSortMenu(this.state);
        }
    }
}
