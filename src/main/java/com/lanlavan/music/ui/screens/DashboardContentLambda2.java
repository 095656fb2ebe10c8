/*
 * Holds the arguments for one of two dashboard content calls and forwards them, with the three
 * call-time arguments, to a static function in MainDashboardKt. Each constructor fixes
 * switchingPages to 0 or 1 and fills the same fields, but the two take their parameters in
 * different orders. invoke reads switchingPages to pick the target, casts the first two arguments
 * and unboxes the third as an int. The field loadMoreSongsIfNeeded is typed Object because it
 * holds a different type in each mode.
 */
package com.lanlavan.music.ui.screens;

import Q.D2_2;

import T.W0_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

// Three-argument composable lambda for the dashboard; switchingPages selects the content function.
public final class DashboardContentLambda2 implements T6.o_2 {
    /**
     * Set to 0 by the first constructor and 1 by the second; invoke treats any nonzero value as
     * the second mode.
     */
    public final int switchingPages;
    public final long offset;
    /**
     * Typed Object because the first constructor stores a T6.a_2 here and the second a W0_2.
     * invoke casts it back according to switchingPages, so a value of the other type would throw
     * ClassCastException.
     */
    public final Object loadMoreSongsIfNeeded;
    public final MusicPlayerViewModel viewModel;
    public final D2_2 listState;
    public final long loadedPageStates;
    public final long pageSizes;
    public final W0_2 currentBrowseMode;
    public final W0_2 directoryTreeStates;
    public final boolean folderShortcutsEnabled;
    public final W0_2 sheetData;

    /**
     * Mode 0 constructor; its parameter order matches the leading arguments of
     * scopedContentWithAction, so each value can be read off by position.
     */
    public DashboardContentLambda2(long offset, T6.a_2 loadMoreSongsIfNeeded, MusicPlayerViewModel viewModel, D2_2 listState, long loadedPageStates, long pageSizes, W0_2 currentBrowseMode, W0_2 directoryTreeStates, boolean folderShortcutsEnabled, W0_2 sheetData) {
        this.switchingPages = 0;
        this.offset = offset;
        this.loadMoreSongsIfNeeded = loadMoreSongsIfNeeded;
        this.viewModel = viewModel;
        this.listState = listState;
        this.loadedPageStates = loadedPageStates;
        this.pageSizes = pageSizes;
        this.currentBrowseMode = currentBrowseMode;
        this.directoryTreeStates = directoryTreeStates;
        this.folderShortcutsEnabled = folderShortcutsEnabled;
        this.sheetData = sheetData;
    }

    /**
     * Mode 1 constructor; it fills the same fields, with parameters ordered as scopedContent takes
     * them, ending with the W0_2 that lands in loadMoreSongsIfNeeded.
     */
    public DashboardContentLambda2(long offset, MusicPlayerViewModel viewModel, W0_2 currentBrowseMode, D2_2 listState, long loadedPageStates, long pageSizes, W0_2 directoryTreeStates, W0_2 sheetData, boolean folderShortcutsEnabled, W0_2 loadMoreSongsIfNeeded) {
        this.switchingPages = 1;
        this.offset = offset;
        this.viewModel = viewModel;
        this.currentBrowseMode = currentBrowseMode;
        this.listState = listState;
        this.loadedPageStates = loadedPageStates;
        this.pageSizes = pageSizes;
        this.directoryTreeStates = directoryTreeStates;
        this.sheetData = sheetData;
        this.folderShortcutsEnabled = folderShortcutsEnabled;
        this.loadMoreSongsIfNeeded = loadMoreSongsIfNeeded;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // Only 0 selects scopedContentWithAction; 1 or any other nonzero value reaches
        // scopedContent.
        if (switchingPages != 0) {
            // p2 must be a non-null Integer, because unboxing null throws NullPointerException
            // before the content function runs.
            return MainDashboardKt.scopedContent(offset, viewModel, currentBrowseMode, listState, loadedPageStates, pageSizes, directoryTreeStates, sheetData, folderShortcutsEnabled, (W0_2) loadMoreSongsIfNeeded, (A.B_2) p0, (T.n_2) p1, ((Integer) p2).intValue());
        } else {
            return MainDashboardKt.scopedContentWithAction(offset, (T6.a_2) loadMoreSongsIfNeeded, viewModel, listState, loadedPageStates, pageSizes, currentBrowseMode, directoryTreeStates, folderShortcutsEnabled, sheetData, (A.B_2) p0, (T.n_2) p1, ((Integer) p2).intValue());
        }
    }
}
