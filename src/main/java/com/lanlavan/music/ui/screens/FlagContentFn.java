/*
 * Two-argument content callback carrying one boolean, which it passes with the two call arguments
 * to either a dashboard function or a now-playing function.
 */
package com.lanlavan.music.ui.screens;

public final class FlagContentFn implements T6.n_2 {
    public final int kind;
    public final boolean flag;

    public FlagContentFn(boolean flag, int kind) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Kind 0 selects the dashboard function; any other kind selects the now-playing one.
        switch (kind) {
            case 0:
                return MainDashboardKt.dashboardFlagContent(flag, (T.n_2) o, (Integer) o2);
            default:
                return NowPlayingScreenKt.nowPlayingFlagContent(flag, (T.n_2) o, (Integer) o2);
        }
    }
}
