/*
 * Runs a selection action for one of three screens on the captured d0.p_2, view model and c0_2;
 * the caller chooses switchingPages. Case 0 calls CategoryDetailScreenKt.toggleFavoriteSelection,
 * case 1 FolderBrowserScreenKt.toggleFavoriteForSelection and case 2
 * HistoryScreenKt.playSelectedSongs. Any other value calls
 * HistoryScreenKt.toggleFavoriteSelection.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

// No-argument lambda acting on a selection; switchingPages picks the screen action to run.
public final class ScreenActionLambda3 implements T6.a_2 {
    public final int switchingPages;
    public final d0.p_2 isAmoled;
    public final MusicPlayerViewModel musicFolders;
    public final c0_2 currentSongUri;

    /**
     * Every target receives all three captured values in the same order, so the field names only
     * label positions: isAmoled is the d0.p_2 and musicFolders is the view model.
     */
    public ScreenActionLambda3(d0.p_2 isAmoled, MusicPlayerViewModel musicFolders, c0_2 currentSongUri, int switchingPages) {
        this.switchingPages = switchingPages;
        this.isAmoled = isAmoled;
        this.musicFolders = musicFolders;
        this.currentSongUri = currentSongUri;
    }

    @Override
    public final Object invoke() {
        switch (switchingPages) {
            case 0 -> {
                return CategoryDetailScreenKt.toggleFavoriteSelection(isAmoled, musicFolders, currentSongUri);
            }
            case 1 -> {
                return FolderBrowserScreenKt.toggleFavoriteForSelection(isAmoled, musicFolders, currentSongUri);
            }
            case 2 -> {
                return HistoryScreenKt.playSelectedSongs(isAmoled, musicFolders, currentSongUri);
            }
            // Handles 3 and any other value, negatives included.
            default -> {
                return HistoryScreenKt.toggleFavoriteSelection(isAmoled, musicFolders, currentSongUri);
            }
        }
    }
}
