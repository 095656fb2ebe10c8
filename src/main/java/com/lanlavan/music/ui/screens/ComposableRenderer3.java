/*
 * Routes a three-argument composable call (scope, composer, change flags) to one of thirty static
 * content functions. The functions belong to the folder-browser, hidden-songs, history, lyrics and
 * dashboard screens. The integer given to the constructor is the only state and picks the target,
 * so one class stands in for many separate content lambdas. invoke casts each argument to the type
 * its target declares and returns that target's result unchanged.
 */
package com.lanlavan.music.ui.screens;

import A.e0_2;

/**
 * Scoped composable content of several screens, chosen by selector.
 */
public final class ComposableRenderer3 implements T6.o_2 {
    /**
     * Final and set once, so an instance renders the same slot on every call. Values 0 through 28
     * each map to one function, and every other value, negative ones included, falls to the
     * default branch.
     */
    public final int selector;

    public ComposableRenderer3(int selector) {
        this.selector = selector;
    }

    /**
     * Casts the three untyped arguments and returns whatever the chosen function returns. The
     * first argument must match the scope type the target expects: selectors 1, 6, 14, 20 and 21
     * need a B.c_2 and all others an e0_2. A mismatch throws ClassCastException before the target
     * runs, and the same happens if the composer is not a T.n_2 or the flags are not an Integer.
     */
    @Override
    public Object invoke(Object contentScope, Object composer, Object changed) {
        switch (selector) {
            // Selectors 0 through 4 belong to the folder-browser screen; selector 1,
            // folderItemContent, is the only one of them taking a B.c_2 scope, and the rest are
            // the four numbered button contents.
            case 0:
                return ComposableSingletons$FolderBrowserScreenKt.firstFolderButtonContent((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 1:
                return ComposableSingletons$FolderBrowserScreenKt.folderItemContent((B.c_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 2:
                return ComposableSingletons$FolderBrowserScreenKt.secondFolderButtonContent((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 3:
                return ComposableSingletons$FolderBrowserScreenKt.thirdFolderButtonContent((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 4:
                return ComposableSingletons$FolderBrowserScreenKt.fourthFolderButtonContent((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            // Selectors 5 and 6 belong to the hidden-songs screen and 7 through 16 to the history
            // screen, where only 14 takes a B.c_2 scope and the nine button contents are numbered
            // in selector order, skipping 14.
            case 5:
                return ComposableSingletons$HiddenSongsScreenKt.restoreAllButtonContent((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 6:
                return ComposableSingletons$HiddenSongsScreenKt.bottomSpacerItem((B.c_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 7:
                return ComposableSingletons$HistoryScreenKt.firstHistoryButtonContent((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 8:
                return ComposableSingletons$HistoryScreenKt.secondHistoryButtonContent((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 9:
                return ComposableSingletons$HistoryScreenKt.thirdHistoryButtonContent((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 10:
                return ComposableSingletons$HistoryScreenKt.fourthHistoryButtonContent((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 11:
                return ComposableSingletons$HistoryScreenKt.fifthHistoryButtonContent((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 12:
                return ComposableSingletons$HistoryScreenKt.sixthHistoryButtonContent((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 13:
                return ComposableSingletons$HistoryScreenKt.seventhHistoryButtonContent((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 14:
                return ComposableSingletons$HistoryScreenKt.historyItemContent((B.c_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 15:
                return ComposableSingletons$HistoryScreenKt.eighthHistoryButtonContent((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 16:
                return ComposableSingletons$HistoryScreenKt.ninthHistoryButtonContent((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            // Selector 17 is the single lyrics entry; from 18 on every target is a dashboard
            // builder, and 20 and 21 are the two that take B.c_2 scopes.
            case 17:
                return ComposableSingletons$LyricsScreenKt.searchLyricsButtonContent((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 18:
                return ComposableSingletons$MainDashboardKt.buildCreateButton((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 19:
                return ComposableSingletons$MainDashboardKt.buildRowButtonContent((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 20:
                return ComposableSingletons$MainDashboardKt.buildSpacerItem((B.c_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 21:
                return ComposableSingletons$MainDashboardKt.buildAdMobNativeItem((B.c_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 22:
                return ComposableSingletons$MainDashboardKt.buildSimulateDisconnectButton((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 23:
                return ComposableSingletons$MainDashboardKt.buildClearImageCacheButton((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 24:
                return ComposableSingletons$MainDashboardKt.buildCopyTokenButton((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 25:
                return ComposableSingletons$MainDashboardKt.buildRefreshTokenButton((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 26:
                return ComposableSingletons$MainDashboardKt.buildCloseTextButton((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 27:
                return ComposableSingletons$MainDashboardKt.buildSaveButton((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            case 28:
                return ComposableSingletons$MainDashboardKt.buildCancelButton((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
            // Any selector above 28 or below 0 lands here, so new ComposableRenderer3(99) renders
            // buildRenameButton instead of failing. Giving 29 or a higher value its own case would
            // change what existing callers passing that value get.
            default:
                return ComposableSingletons$MainDashboardKt.buildRenameButton((e0_2)contentScope, (T.n_2)composer, (Integer)changed);
        }
    }
}
