/*
 * Defers a call that takes one long plus the two trailing invoke arguments, choosing among
 * twenty-nine screen functions by an index fixed at construction. invoke casts the first argument
 * to T.n_2 and unboxes the second, then switches on variant and passes the same stored long to the
 * chosen function. Indices 0 to 27 each name one function, and every other value, negative ones
 * included, falls through to NowPlayingScreenKt.queueDurationLabel.
 */
package com.lanlavan.music.ui.screens;

public final class LongArgScreenDispatcher implements T6.n_2 {
    // Selects which screen function invoke() forwards to.
    public final int variant;
    public final long argument;

    /**
     * The long comes before the index here, the reverse of the field order, so new
     * LongArgScreenDispatcher(value, 10) makes invoke call HistoryScreenKt.HistoryIcon with that
     * value.
     */
    public LongArgScreenDispatcher(long argument, int variant) {
        this.variant = variant;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        T.n_2 composer = (T.n_2) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        switch (this.variant) {
            // Indices 0 to 4 go to CategoryDetailScreenKt, 5 to 8 to FolderBrowserScreenKt and 9
            // to HiddenSongsScreenKt. Renumbering or inserting a case changes which function every
            // caller passing that number reaches.
            case 0:
                return CategoryDetailScreenKt.drawBackLabel(this.argument, composer, intValue);
            case 1:
                return CategoryDetailScreenKt.drawCloseSearchIcon(this.argument, composer, intValue);
            case 2:
                return CategoryDetailScreenKt.drawSearchInsideIcon(this.argument, composer, intValue);
            case 3:
                return CategoryDetailScreenKt.drawSortIcon(this.argument, composer, intValue);
            case 4:
                return CategoryDetailScreenKt.drawSelectionIcon(this.argument, composer, intValue);
            case 5:
                return FolderBrowserScreenKt.backIcon(this.argument, composer, intValue);
            case 6:
                return FolderBrowserScreenKt.closeSearchIcon(this.argument, composer, intValue);
            case 7:
                return FolderBrowserScreenKt.searchFolderIcon(this.argument, composer, intValue);
            case 8:
                return FolderBrowserScreenKt.searchPlaceholderText(this.argument, composer, intValue);
            case 9:
                return HiddenSongsScreenKt.backIconContent(this.argument, composer, intValue);
            // Indices 10 to 12 reach HistoryScreenKt and 13 to 17 reach LyricsScreenKt.
            case 10:
                return HistoryScreenKt.HistoryIcon(this.argument, composer, intValue);
            case 11:
                return HistoryScreenKt.BackIconLabel(this.argument, composer, intValue);
            case 12:
                return HistoryScreenKt.SortOptionsTitle(this.argument, composer, intValue);
            case 13:
                return LyricsScreenKt.drawLyricsIcon(this.argument, composer, intValue);
            case 14:
                return LyricsScreenKt.drawLyricsLabel(this.argument, composer, intValue);
            case 15:
                return LyricsScreenKt.drawLyricsActionButton(this.argument, composer, intValue);
            case 16:
                return LyricsScreenKt.drawLyricsSearchField(this.argument, composer, intValue);
            case 17:
                return LyricsScreenKt.drawLyricsSyncIcon(this.argument, composer, intValue);
            // Indices 18 to 26 reach MainDashboardKt and 27 reaches NowPlayingScreenKt.
            case 18:
                return MainDashboardKt.drawDashboardHeader(this.argument, composer, intValue);
            case 19:
                return MainDashboardKt.drawDashboardTitle(this.argument, composer, intValue);
            case 20:
                return MainDashboardKt.drawDashboardBanner(this.argument, composer, intValue);
            case 21:
                return MainDashboardKt.drawDashboardFooter(this.argument, composer, intValue);
            case 22:
                return MainDashboardKt.drawDashboardDivider(this.argument, composer, intValue);
            case 23:
                return MainDashboardKt.drawDashboardAction(this.argument, composer, intValue);
            case 24:
                return MainDashboardKt.drawDashboardTab(this.argument, composer, intValue);
            case 25:
                return MainDashboardKt.drawDashboardBadge(this.argument, composer, intValue);
            case 26:
                return MainDashboardKt.drawDashboardIcon(this.argument, composer, intValue);
            case 27:
                return NowPlayingScreenKt.drawNowPlayingIcon(this.argument, composer, intValue);
            // Catches every index outside 0 to 27, so a mistyped index still returns
            // queueDurationLabel's result instead of failing.
            default:
                return NowPlayingScreenKt.queueDurationLabel(this.argument, composer, intValue);
        }
    }
}
