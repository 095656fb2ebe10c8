/*
 * Holds a view model and a Context and, on a zero-argument invoke, passes both to one of four
 * screen actions chosen by kind.
 */
package com.lanlavan.music.ui.screens;

import android.content.Context;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class ContextActionLambda implements T6.a_2 {
    public final int kind;
    public final MusicPlayerViewModel viewModel;
    public final Context context;

    public ContextActionLambda(MusicPlayerViewModel viewModel, Context context, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return HiddenSongsScreenKt.onConfirmAction(this.viewModel, this.context);
            case 1:
                return MainDashboardKt.onConfirmAction(this.viewModel, this.context);
            case 2:
                return MainDashboardKt.onRefreshAction(this.viewModel, this.context);
            // Any kind other than 0, 1 or 2 lands here, so a value outside that range still runs
            // the clear action.
            default:
                return MainDashboardKt.onClearAction(this.viewModel, this.context);
        }
    }
}
