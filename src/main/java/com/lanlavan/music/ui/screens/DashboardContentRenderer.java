/*
 * Holds fourteen display settings (visibility and selection flags, four long colour values, a
 * border, a click action, three callbacks and three sizes) and replays them into
 * MainDashboardKt.dashboardContent each time invoke() receives a scope.
 */
package com.lanlavan.music.ui.screens;

public final class DashboardContentRenderer implements T6.k_2 {

    public final boolean isVisible;

    public final long backgroundColor;

    public final boolean isSelected;

    public final T6.a_2 onClick;

    public final long primaryColor;

    public final long secondaryColor;

    public final long tertiaryColor;

    public final v.u_2 border;

    public final T6.k_2 firstCallback;

    public final T6.k_2 secondCallback;

    public final T6.k_2 thirdCallback;

    public final float firstSize;

    public final float secondSize;

    public final float thirdSize;

    /**
     * Every field is assigned once here and never changed, so one instance always renders the same
     * settings.
     */
    public DashboardContentRenderer(boolean isVisible, long backgroundColor, boolean isSelected, T6.a_2 onClick, long primaryColor, long secondaryColor, long tertiaryColor, v.u_2 border, T6.k_2 firstCallback, T6.k_2 secondCallback, T6.k_2 thirdCallback, float firstSize, float secondSize, float thirdSize) {
        this.isVisible = isVisible;
        this.backgroundColor = backgroundColor;
        this.isSelected = isSelected;
        this.onClick = onClick;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.tertiaryColor = tertiaryColor;
        this.border = border;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.firstSize = firstSize;
        this.secondSize = secondSize;
        this.thirdSize = thirdSize;
    }

    @Override
    public final Object invoke(Object scope) {
        // The single argument must be a B.x_2 or the cast throws. It goes last, after the fields
        // in constructor order, so the target's parameter order has to match the constructor's.
        return MainDashboardKt.dashboardContent(this.isVisible, this.backgroundColor, this.isSelected, this.onClick, this.primaryColor, this.secondaryColor, this.tertiaryColor, this.border, this.firstCallback, this.secondCallback, this.thirdCallback, this.firstSize, this.secondSize, this.thirdSize, (B.x_2) scope);
    }
}
