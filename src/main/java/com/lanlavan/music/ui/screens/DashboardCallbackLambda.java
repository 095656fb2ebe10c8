/*
 * One-argument callback that passes the view model, the Context and the incoming value to a
 * dashboard handler chosen by kind. Kind 0 and the default branch expect a Boolean, while kinds 1
 * and 2 expect a Uri.
 */
package com.lanlavan.music.ui.screens;

import android.content.Context;
import android.net.Uri;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class DashboardCallbackLambda implements T6.k_2 {
    public final int kind;
    public final MusicPlayerViewModel viewModel;
    public final Context context;

    public DashboardCallbackLambda(MusicPlayerViewModel viewModel, Context context, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                // The value is cast per kind, so a Uri sent to a Boolean kind throws
                // ClassCastException, and a null Boolean throws on unboxing. A null Uri is passed
                // on as null.
                return MainDashboardKt.onToggleChanged(this.viewModel, this.context, ((Boolean) value).booleanValue());
            case 1:
                return MainDashboardKt.onUriPicked(this.viewModel, this.context, (Uri) value);
            case 2:
                return MainDashboardKt.onUriSelected(this.viewModel, this.context, (Uri) value);
            default:
                return MainDashboardKt.onSwitchChanged(this.viewModel, this.context, ((Boolean) value).booleanValue());
        }
    }
}
