/*
 * Stands in as a no-argument callback for any of eight dashboard song actions. invoke() forwards
 * both captured values to the MainDashboardKt handler chosen by the selector and returns that
 * handler's result.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

public final class DashboardActionLambda implements T6.a_2 {
    /**
     * Fixed at construction. Values 0 to 6 each pick one handler; any other value, such as 7 or a
     * negative, falls through to onEditSelected.
     */
    public final int $switch;
    public final T6.a_2 p1;
    public final c0_2 p2;

    public DashboardActionLambda(T6.a_2 p1, c0_2 p2, int $switch) {
        this.$switch = $switch;
        this.p1 = p1;
        this.p2 = p2;
    }

    @Override
    public final Object invoke() {
        switch (this.$switch) {
            case 0:
                return MainDashboardKt.onPlayNextSelected(this.p1, this.p2);
            case 1:
                return MainDashboardKt.onAddToQueueSelected(this.p1, this.p2);
            case 2:
                return MainDashboardKt.onAddToPlaylistSelected(this.p1, this.p2);
            case 3:
                return MainDashboardKt.onShareSelected(this.p1, this.p2);
            case 4:
                return MainDashboardKt.onDeleteSelected(this.p1, this.p2);
            case 5:
                return MainDashboardKt.onDetailsSelected(this.p1, this.p2);
            case 6:
                return MainDashboardKt.onRadioSelected(this.p1, this.p2);
            default:
                return MainDashboardKt.onEditSelected(this.p1, this.p2);
        }
    }
}
