/*
 * A zero-argument action that holds a single state value. classId picks one of thirty helpers
 * across the history, lyrics, dashboard and now-playing screens, each taking only that state. Most
 * targets come in show/hide pairs: 1/2 and 3/4 on lyrics, and 5 through 20 in consecutive pairs on
 * the dashboard. Ids 0, 21, 22 to 28 and the default cover the rest.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

public final class ViewModelActionLambda implements T6.a_2 {
    public final int classId;
    /**
     * The same reference is passed to whichever helper classId selects. This class never reads the
     * value itself.
     */
    public final c0_2 state;

    public ViewModelActionLambda(c0_2 state, int classId) {
        this.classId = classId;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // The now-playing pairs are not adjacent: showQueue is 22 but hideQueue is 24, and
        // showOptions is 26 but hideOptions is 28, with other helpers at 23, 25 and 27. Any id
        // below 0 or above 28 reaches nowPlayingLyricsToggle.
        switch (this.classId) {
            case 0:
                return HistoryScreenKt.closeSortMenu$lambda$70$lambda$24(this.state);
            case 1:
                return LyricsScreenKt.showLyricsMenu(this.state);
            case 2:
                return LyricsScreenKt.hideLyricsMenu(this.state);
            case 3:
                return LyricsScreenKt.showLyricsEditor(this.state);
            case 4:
                return LyricsScreenKt.hideLyricsEditor(this.state);
            case 5:
                return MainDashboardKt.showMenu(this.state);
            case 6:
                return MainDashboardKt.hideMenu(this.state);
            case 7:
                return MainDashboardKt.showDialog(this.state);
            case 8:
                return MainDashboardKt.hideDialog(this.state);
            case 9:
                return MainDashboardKt.showSheet(this.state);
            case 10:
                return MainDashboardKt.hideSheet(this.state);
            case 11:
                return MainDashboardKt.showPanel(this.state);
            case 12:
                return MainDashboardKt.hidePanel(this.state);
            case 13:
                return MainDashboardKt.showPicker(this.state);
            case 14:
                return MainDashboardKt.hidePicker(this.state);
            case 15:
                return MainDashboardKt.showOverlay(this.state);
            case 16:
                return MainDashboardKt.hideOverlay(this.state);
            case 17:
                return MainDashboardKt.showPrompt(this.state);
            case 18:
                return MainDashboardKt.hidePrompt(this.state);
            case 19:
                return MainDashboardKt.openDrawer(this.state);
            case 20:
                return MainDashboardKt.closeDrawer(this.state);
            case 21:
                return MainDashboardKt.toggleState(this.state);
            case 22:
                return NowPlayingScreenKt.showQueue(this.state);
            case 23:
                return NowPlayingScreenKt.setSleepTimerSheetShown(this.state);
            case 24:
                return NowPlayingScreenKt.hideQueue(this.state);
            case 25:
                return NowPlayingScreenKt.NowPlayingContent(this.state);
            case 26:
                return NowPlayingScreenKt.showOptions(this.state);
            case 27:
                return NowPlayingScreenKt.sleepTimerTitle(this.state);
            case 28:
                return NowPlayingScreenKt.hideOptions(this.state);
            default:
                return NowPlayingScreenKt.nowPlayingLyricsToggle(this.state);
        }
    }
}
