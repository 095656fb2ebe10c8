/*
 * Holds the arguments for either one of four metadata editor functions or
 * FolderBrowserScreenKt.selectionActionBar, and calls the chosen one from the two-argument invoke
 * of T6.n_2. The seven-argument constructor stores six c0_2 values and a caller-chosen variant.
 * Variants 0 to 3 map to the editors of the category detail, folder browser, history and dashboard
 * screens. The six-argument constructor fixes variant 4 and puts a selection, a view model and a
 * Context into the three Object fields, which the default branch casts back.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import android.content.Context;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class ScreenRouter implements T6.n_2 {
    // Selects which screen function invoke() forwards to.
    public final int variant;
    public final c0_2 addToPlaylist;
    public final c0_2 showPlaylistPicker;
    public final c0_2 song;
    // States for variants 0 to 3; selection, view model and context for variant 4.
    public final Object selectionOrState;
    public final Object viewModelOrState;
    public final Object contextOrState;

    /**
     * Callers pass 0 to 3 here; any other value reaches the default branch, which casts the three
     * extra c0_2 values to d0.p_2, MusicPlayerViewModel and Context.
     */
    public ScreenRouter(
            c0_2 addToPlaylist,
            c0_2 showPlaylistPicker,
            c0_2 song,
            c0_2 firstExtraState,
            c0_2 secondExtraState,
            c0_2 thirdExtraState,
            int variant) {
        this.variant = variant;
        this.addToPlaylist = addToPlaylist;
        this.showPlaylistPicker = showPlaylistPicker;
        this.song = song;
        this.selectionOrState = firstExtraState;
        this.viewModelOrState = secondExtraState;
        this.contextOrState = thirdExtraState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Casting happens before the switch, so a wrong composer type or a null changedArg fails
        // for every variant alike.
        T.n_2 composer = (T.n_2) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        switch (this.variant) {
            // Cases 0 to 3 differ only in the target function. Each receives the same six c0_2
            // values in the same order, with the three Object fields cast back to c0_2.
            case 0:
                return CategoryDetailScreenKt.showMetadataEditor(
                        this.addToPlaylist,
                        this.showPlaylistPicker,
                        this.song,
                        (c0_2) this.selectionOrState,
                        (c0_2) this.viewModelOrState,
                        (c0_2) this.contextOrState,
                        composer,
                        intValue);
            case 1:
                return FolderBrowserScreenKt.metadataEditorFields(
                        this.addToPlaylist,
                        this.showPlaylistPicker,
                        this.song,
                        (c0_2) this.selectionOrState,
                        (c0_2) this.viewModelOrState,
                        (c0_2) this.contextOrState,
                        composer,
                        intValue);
            case 2:
                return HistoryScreenKt.MetadataFieldsEditor(
                        this.addToPlaylist,
                        this.showPlaylistPicker,
                        this.song,
                        (c0_2) this.selectionOrState,
                        (c0_2) this.viewModelOrState,
                        (c0_2) this.contextOrState,
                        composer,
                        intValue);
            case 3:
                return MainDashboardKt.metadataEditorDialog(
                        this.addToPlaylist,
                        this.showPlaylistPicker,
                        this.song,
                        (c0_2) this.selectionOrState,
                        (c0_2) this.viewModelOrState,
                        (c0_2) this.contextOrState,
                        composer,
                        intValue);
            // Passes the selection, view model and Context first and the three c0_2 values after
            // them, the reverse of their order in the editor calls.
            default:
                return FolderBrowserScreenKt.selectionActionBar(
                        (d0.p_2) this.selectionOrState,
                        (MusicPlayerViewModel) this.viewModelOrState,
                        (Context) this.contextOrState,
                        this.addToPlaylist,
                        this.showPlaylistPicker,
                        this.song,
                        composer,
                        intValue);
        }
    }

    /**
     * Fixes variant 4; its parameter order already matches selectionActionBar.
     */
    public ScreenRouter(
            d0.p_2 selection,
            MusicPlayerViewModel musicPlayerViewModel,
            Context context,
            c0_2 addToPlaylist,
            c0_2 showPlaylistPicker,
            c0_2 song) {
        this.variant = 4;
        this.selectionOrState = selection;
        this.viewModelOrState = musicPlayerViewModel;
        this.contextOrState = context;
        this.addToPlaylist = addToPlaylist;
        this.showPlaylistPicker = showPlaylistPicker;
        this.song = song;
    }
}
