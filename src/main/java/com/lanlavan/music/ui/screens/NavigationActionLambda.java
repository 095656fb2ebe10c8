/*
 * A no-argument callback reused across the category, folder, history, dashboard and now-playing
 * screens. Each selector value calls a different screen helper with the same two captured values.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

public final class NavigationActionLambda implements T6.a_2 {
    public final int $switch;
    public final c0_2 p1;
    public final c0_2 p2;

    public NavigationActionLambda(c0_2 p1, c0_2 p2, int $switch) {
        // 0 and 1 reach the category and folder helpers, 2 to 7 the history sort choices, and 8
        // the dashboard. Any other value reaches the now-playing handler.
        this.$switch = $switch;
        this.p1 = p1;
        this.p2 = p2;
    }

    @Override
    public final Object invoke() {
        switch (this.$switch) {
            case 0:
                return CategoryDetailScreenKt.clearSearchAndClose(this.p1, this.p2);
            case 1:
                return FolderBrowserScreenKt.clearSearchQuery(this.p1, this.p2);
            case 2:
                // The six history cases differ only in the helper called; each chooses one sort
                // order from the same two captured values.
                return HistoryScreenKt.selectRankSort(this.p1, this.p2);
            case 3:
                return HistoryScreenKt.selectNewestSort(this.p1, this.p2);
            case 4:
                return HistoryScreenKt.selectOldestSort(this.p1, this.p2);
            case 5:
                return HistoryScreenKt.selectTitleSort(this.p1, this.p2);
            case 6:
                return HistoryScreenKt.selectDurationSort(this.p1, this.p2);
            case 7:
                return HistoryScreenKt.selectCompletionSort(this.p1, this.p2);
            case 8:
                return MainDashboardKt.onDashboardStateAction(this.p1, this.p2);
            default:
                return NowPlayingScreenKt.onNowPlayingStateAction(this.p1, this.p2);
        }
    }
}
