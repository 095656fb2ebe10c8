/*
 * Fixes the arguments for one dashboard row (a visibility flag, five sizes, a click action, five
 * callbacks and two int flag words) and reissues MainDashboardKt.dashboardRow with them whenever
 * invoke() is called with a composer and a change mask.
 */
package com.lanlavan.music.ui.screens;

public final class DashboardRowRenderer implements T6.n_2 {

    public final boolean isVisible;

    public final float firstSize;

    public final float secondSize;

    public final float thirdSize;

    public final float fourthSize;

    public final float fifthSize;

    public final T6.a_2 onClick;

    public final T6.k_2 firstCallback;

    public final T6.k_2 secondCallback;

    public final T6.k_2 thirdCallback;

    public final T6.k_2 fourthCallback;

    public final T6.k_2 fifthCallback;

    /**
     * changedFlags and defaultFlags are stored at construction and passed through unchanged. They
     * are separate from the changed argument that invoke() receives on each call.
     */
    public final int changedFlags;

    public final int defaultFlags;

    public DashboardRowRenderer(boolean isVisible, float firstSize, float secondSize, float thirdSize, float fourthSize, float fifthSize, T6.a_2 onClick, T6.k_2 firstCallback, T6.k_2 secondCallback, T6.k_2 thirdCallback, T6.k_2 fourthCallback, T6.k_2 fifthCallback, int changedFlags, int defaultFlags) {
        this.isVisible = isVisible;
        this.firstSize = firstSize;
        this.secondSize = secondSize;
        this.thirdSize = thirdSize;
        this.fourthSize = fourthSize;
        this.fifthSize = fifthSize;
        this.onClick = onClick;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.fifthCallback = fifthCallback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument is unboxed from Integer, so a null throws NullPointerException; the
        // composer must be a T.n_2.
        return MainDashboardKt.dashboardRow(this.isVisible, this.firstSize, this.secondSize, this.thirdSize, this.fourthSize, this.fifthSize, this.onClick, this.firstCallback, this.secondCallback, this.thirdCallback, this.fourthCallback, this.fifthCallback, this.changedFlags, this.defaultFlags, (T.n_2) composer, ((Integer) changed).intValue());
    }
}
