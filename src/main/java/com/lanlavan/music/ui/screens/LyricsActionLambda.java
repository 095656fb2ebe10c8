/*
 * A two-argument callback that, by selector, forwards its two arguments to one of two lyrics
 * handlers, or builds dashboard state content.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

public final class LyricsActionLambda implements T6.n_2 {
    public final int $switch;
    public final c0_2 p1;
    public final Object p2;

    /**
     * Always sets selector 2, so p2 holds a c0_2 and invoke() reaches dashboardStateContent.
     */
    public LyricsActionLambda(c0_2 p1, c0_2 p2) {
        this.$switch = 2;
        this.p1 = p1;
        this.p2 = p2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Selectors 0 and 1 treat both arguments as Strings. The default branch treats them as a
        // T.n_2 and an Integer.
        switch (this.$switch) {
            case 0:
                String str = (String) obj;
                return LyricsScreenKt.forwardLyricsInput((T6.n_2) this.p2, this.p1, str, (String) obj2);
            case 1:
                String str2 = (String) obj;
                return LyricsScreenKt.forwardLyricsResult((T6.n_2) this.p2, this.p1, str2, (String) obj2);
            default:
                return MainDashboardKt.dashboardStateContent(this.p1, (c0_2) this.p2, (T.n_2) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Under selectors 0 and 1, invoke() casts p2 back to T6.n_2 and passes p1 after it.
     */
    public LyricsActionLambda(T6.n_2 p2, c0_2 p1, int $switch) {
        this.$switch = $switch;
        this.p2 = p2;
        this.p1 = p1;
    }
}
