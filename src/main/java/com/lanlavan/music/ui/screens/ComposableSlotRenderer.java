/*
 * Routes a two-argument composable call (composer, change flags) to one of thirty static content
 * functions of the folder-browser, hidden-songs and history screens. The integer fixed at
 * construction is the only state and selects the target. invoke casts both arguments and returns
 * the target's result as is. Unlike the three-argument renderers in this package, no scope
 * argument is taken.
 */
package com.lanlavan.music.ui.screens;

/**
 * Plain composable content of the folder, hidden-songs and history screens,
 * chosen by selector.
 */
public final class ComposableSlotRenderer implements T6.n_2 {
    /**
     * Set once and never changed, so an instance maps to the same content on every call; 0 to 28
     * select explicit cases and any other value goes to the default branch.
     */
    public final int selector;

    public ComposableSlotRenderer(int selector) {
        this.selector = selector;
    }

    /**
     * The composer argument must be a T.n_2 and the flags an Integer; otherwise the cast throws
     * ClassCastException before any content function runs. The target's return value is passed
     * back unchanged.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        switch (selector) {
            // Selectors 0 through 5 are the six folder-browser contents, in the same order as the
            // numbers in their names.
            case 0:
                return ComposableSingletons$FolderBrowserScreenKt.firstFolderContent((T.n_2)composer, (Integer)changed);
            case 1:
                return ComposableSingletons$FolderBrowserScreenKt.secondFolderContent((T.n_2)composer, (Integer)changed);
            case 2:
                return ComposableSingletons$FolderBrowserScreenKt.thirdFolderContent((T.n_2)composer, (Integer)changed);
            case 3:
                return ComposableSingletons$FolderBrowserScreenKt.fourthFolderContent((T.n_2)composer, (Integer)changed);
            case 4:
                return ComposableSingletons$FolderBrowserScreenKt.fifthFolderContent((T.n_2)composer, (Integer)changed);
            case 5:
                return ComposableSingletons$FolderBrowserScreenKt.sixthFolderContent((T.n_2)composer, (Integer)changed);
            // Selectors 6 and 7 are the hidden-songs title and unhide icon, the only hidden-songs
            // entries in this renderer.
            case 6:
                return ComposableSingletons$HiddenSongsScreenKt.hiddenSongsTitleContent((T.n_2)composer, (Integer)changed);
            case 7:
                return ComposableSingletons$HiddenSongsScreenKt.unhideIconContent((T.n_2)composer, (Integer)changed);
            // History numbering runs seven behind the selector: selector 8 gives the first history
            // content, 20 gives the thirteenth and 28 the twenty-first.
            case 8:
                return ComposableSingletons$HistoryScreenKt.firstHistoryContent((T.n_2)composer, (Integer)changed);
            case 9:
                return ComposableSingletons$HistoryScreenKt.secondHistoryContent((T.n_2)composer, (Integer)changed);
            case 10:
                return ComposableSingletons$HistoryScreenKt.thirdHistoryContent((T.n_2)composer, (Integer)changed);
            case 11:
                return ComposableSingletons$HistoryScreenKt.fourthHistoryContent((T.n_2)composer, (Integer)changed);
            case 12:
                return ComposableSingletons$HistoryScreenKt.fifthHistoryContent((T.n_2)composer, (Integer)changed);
            case 13:
                return ComposableSingletons$HistoryScreenKt.sixthHistoryContent((T.n_2)composer, (Integer)changed);
            case 14:
                return ComposableSingletons$HistoryScreenKt.seventhHistoryContent((T.n_2)composer, (Integer)changed);
            case 15:
                return ComposableSingletons$HistoryScreenKt.eighthHistoryContent((T.n_2)composer, (Integer)changed);
            case 16:
                return ComposableSingletons$HistoryScreenKt.ninthHistoryContent((T.n_2)composer, (Integer)changed);
            case 17:
                return ComposableSingletons$HistoryScreenKt.tenthHistoryContent((T.n_2)composer, (Integer)changed);
            case 18:
                return ComposableSingletons$HistoryScreenKt.eleventhHistoryContent((T.n_2)composer, (Integer)changed);
            case 19:
                return ComposableSingletons$HistoryScreenKt.twelfthHistoryContent((T.n_2)composer, (Integer)changed);
            case 20:
                return ComposableSingletons$HistoryScreenKt.thirteenthHistoryContent((T.n_2)composer, (Integer)changed);
            case 21:
                return ComposableSingletons$HistoryScreenKt.fourteenthHistoryContent((T.n_2)composer, (Integer)changed);
            case 22:
                return ComposableSingletons$HistoryScreenKt.fifteenthHistoryContent((T.n_2)composer, (Integer)changed);
            case 23:
                return ComposableSingletons$HistoryScreenKt.sixteenthHistoryContent((T.n_2)composer, (Integer)changed);
            case 24:
                return ComposableSingletons$HistoryScreenKt.seventeenthHistoryContent((T.n_2)composer, (Integer)changed);
            case 25:
                return ComposableSingletons$HistoryScreenKt.eighteenthHistoryContent((T.n_2)composer, (Integer)changed);
            case 26:
                return ComposableSingletons$HistoryScreenKt.nineteenthHistoryContent((T.n_2)composer, (Integer)changed);
            case 27:
                return ComposableSingletons$HistoryScreenKt.twentiethHistoryContent((T.n_2)composer, (Integer)changed);
            case 28:
                return ComposableSingletons$HistoryScreenKt.twentyFirstHistoryContent((T.n_2)composer, (Integer)changed);
            // Every selector outside 0 to 28 renders the twenty-second history content. The
            // numbering continues in HistoryComposableRenderer, whose selector 0 gives the
            // twenty-third.
            default:
                return ComposableSingletons$HistoryScreenKt.twentySecondHistoryContent((T.n_2)composer, (Integer)changed);
        }
    }
}
