/*
 * Zero-argument handler that passes a captured screen model to a back or close action on one
 * screen, chosen by kind. Kind 0 is category detail, 1 hidden songs, 2 history and 3 dashboard
 * back, and any other value gives dashboard close.
 */
package com.lanlavan.music.ui.screens;

public final class DashboardLoaderLambda implements T6.a_2 {
    public final int kind;
    public final V1.m_2 screenModel;

    public DashboardLoaderLambda(V1.m_2 screenModel, int kind) {
        this.kind = kind;
        this.screenModel = screenModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CategoryDetailScreenKt.onBackClick(this.screenModel);
            case 1:
                return HiddenSongsScreenKt.onBackClick(this.screenModel);
            case 2:
                return HistoryScreenKt.onBackClick(this.screenModel);
            case 3:
                return MainDashboardKt.onBackClick(this.screenModel);
            default:
                return MainDashboardKt.onCloseClick(this.screenModel);
        }
    }
}
