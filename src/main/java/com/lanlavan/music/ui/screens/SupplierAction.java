/*
 * Wraps a captured e.i_2 into a no-argument action. Selectors 0 and 1 call the two dashboard
 * holder actions, and any other value calls requestStoragePermission with the same holder.
 */
package com.lanlavan.music.ui.screens;

/**
 * No-argument action bound to a captured holder, chosen by selector.
 */
public final class SupplierAction implements T6.a_2 {
    public final e.i_2 holder;
    public final int selector;

    public SupplierAction(e.i_2 holder, int selector) {
        this.selector = selector;
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        switch (selector) {
            case 0:
                return MainDashboardKt.firstHolderAction(holder);
            case 1:
                return MainDashboardKt.secondHolderAction(holder);
            default:
                return OnboardingScreenKt.requestStoragePermission(holder);
        }
    }
}
