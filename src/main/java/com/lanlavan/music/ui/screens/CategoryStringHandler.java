/*
 * Routes one incoming value to one of thirty updater methods, always passing the stored state
 * first. The variant given to the constructor fixes the target for the handler's whole lifetime.
 * One class serves five screen groups, CategoryDetailScreenKt, FolderBrowserScreenKt,
 * HistoryScreenKt, LyricsScreenKt and MainDashboardKt, so instances for different screens differ
 * only in the number they carry.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import com.lanlavan.music.data.model.Song;

public final class CategoryStringHandler implements T6.k_2 {

    // Selects which call invoke() makes.
    public final int variant;

    /**
     * Passed unchanged as the first argument to every target; the handler itself never reads it.
     */
    public final c0_2 state;

    public CategoryStringHandler(c0_2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument is cast per case: most targets take a String, 25 to 27 a Song and 28 a
        // k0.q_2. A value of another type throws ClassCastException here, while a null passes
        // every one of these casts and reaches the target.
        switch (this.variant) {
            // Numbers are grouped by screen: 0 to 7 category detail, 8 to 15 folder browser, 16 to
            // 23 history, 24 lyrics, and 25 onward main dashboard. Renumbering any case changes
            // what existing constructor calls do.
            case 0:
                return CategoryDetailScreenKt.updateRenameText(this.state, (String) value);
            case 1:
                return CategoryDetailScreenKt.updateTitleText(this.state, (String) value);
            case 2:
                return CategoryDetailScreenKt.updateArtistText(this.state, (String) value);
            case 3:
                return CategoryDetailScreenKt.updateAlbumText(this.state, (String) value);
            case 4:
                return CategoryDetailScreenKt.updateGenreText(this.state, (String) value);
            case 5:
                return CategoryDetailScreenKt.updateYearText(this.state, (String) value);
            case 6:
                return CategoryDetailScreenKt.updateTrackNumberText(this.state, (String) value);
            case 7:
                return CategoryDetailScreenKt.updateSearchQuery(this.state, (String) value);
            case 8:
                return FolderBrowserScreenKt.onTitleChanged(this.state, (String) value);
            case 9:
                return FolderBrowserScreenKt.onArtistChanged(this.state, (String) value);
            case 10:
                return FolderBrowserScreenKt.onAlbumChanged(this.state, (String) value);
            case 11:
                return FolderBrowserScreenKt.onGenreChanged(this.state, (String) value);
            case 12:
                return FolderBrowserScreenKt.onYearChanged(this.state, (String) value);
            case 13:
                return FolderBrowserScreenKt.onTrackNumberChanged(this.state, (String) value);
            case 14:
                return FolderBrowserScreenKt.onSearchQueryChanged(this.state, (String) value);
            case 15:
                return FolderBrowserScreenKt.onRenameTitleChanged(this.state, (String) value);
            case 16:
                return HistoryScreenKt.setTrackNumberText(this.state, (String) value);
            case 17:
                return HistoryScreenKt.setRenameText(this.state, (String) value);
            case 18:
                return HistoryScreenKt.updateSearchQuery(this.state, (String) value);
            case 19:
                return HistoryScreenKt.setTitleText(this.state, (String) value);
            case 20:
                return HistoryScreenKt.setArtistText(this.state, (String) value);
            case 21:
                return HistoryScreenKt.setAlbumText(this.state, (String) value);
            case 22:
                return HistoryScreenKt.setGenreText(this.state, (String) value);
            case 23:
                return HistoryScreenKt.setYearText(this.state, (String) value);
            case 24:
                return LyricsScreenKt.onTextChanged(this.state, (String) value);
            case 25:
                return MainDashboardKt.selectSongForRename(this.state, (Song) value);
            case 26:
                return MainDashboardKt.selectSongForHide(this.state, (Song) value);
            case 27:
                return MainDashboardKt.selectSongForQueue(this.state, (Song) value);
            case 28:
                return MainDashboardKt.onValueSelected(this.state, (k0.q_2) value);
            // Any variant above 28 or below 0 lands here, so an out-of-range number becomes a
            // dashboard track-number update rather than being rejected.
            default:
                return MainDashboardKt.onTrackNumberTextChanged(this.state, (String) value);
        }
    }
}
