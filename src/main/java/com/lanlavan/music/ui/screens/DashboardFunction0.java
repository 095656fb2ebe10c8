/*
 * Zero-argument wrapper around a one-argument callback source that passes it to the menu-click
 * handler for kind 0, the dialog-confirm handler for kind 1, and the dialog-dismiss handler for
 * any other kind.
 */
package com.lanlavan.music.ui.screens;

public final class DashboardFunction0 implements T6.a_2 {
    public final int kind;
    public final T6.k_2 source;

    public DashboardFunction0(T6.k_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MainDashboardKt.onMenuItemClick(source);
            case 1:
                return MainDashboardKt.onDialogConfirm(source);
            default:
                return MainDashboardKt.onDialogDismiss(source);
        }
    }
}
