/*
 * Zero-argument callback holding a view model and a string label, which it passes to one of two
 * MainDashboardKt functions.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class ModelLabelThunk implements T6.a_2 {
    public final int kind;
    public final MusicPlayerViewModel model;
    public final String label;

    public ModelLabelThunk(MusicPlayerViewModel model, String label, int kind) {
        this.kind = kind;
        this.model = model;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 picks invokeModelWithLabel; any other value runs
        // invokeModelWithLabelSecondary.
        switch (kind) {
            case 0:
                return MainDashboardKt.invokeModelWithLabel(model, label);
            default:
                return MainDashboardKt.invokeModelWithLabelSecondary(model, label);
        }
    }
}
