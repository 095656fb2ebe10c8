/*
 * Captures a long and a flag for one of three icon-content calls, then supplies them together with
 * the composer and the changed-flags integer when invoked. Kind 0 goes to category detail, kind 1
 * to the dashboard tab, and any other value to now-playing.
 */
package com.lanlavan.music.ui.screens;

public final class CategoryTrackLambda implements T6.n_2 {
    public final int kind;
    public final boolean flag;
    public final long timeMillis;

    public CategoryTrackLambda(int kind, boolean flag, long timeMillis) {
        this.kind = kind;
        this.flag = flag;
        this.timeMillis = timeMillis;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int kind = this.kind;
        T.n_2 composer = (T.n_2) composerArg;
        // The changed flags arrive boxed, so a null here throws on unboxing.
        int intValue = ((Integer) changed).intValue();
        switch (kind) {
            case 0:
                return CategoryDetailScreenKt.tintedIconContent(this.timeMillis, this.flag, composer, intValue);
            case 1:
                return MainDashboardKt.tabIconContent(this.timeMillis, this.flag, composer, intValue);
            default:
                return NowPlayingScreenKt.toggleIconContent(this.timeMillis, this.flag, composer, intValue);
        }
    }

    /**
     * This constructor fixes kind to 1, so objects built with it always route to the dashboard tab
     * icon.
     */
    public CategoryTrackLambda(long timeMillis, boolean flag) {
        this.kind = 1;
        this.timeMillis = timeMillis;
        this.flag = flag;
    }
}
