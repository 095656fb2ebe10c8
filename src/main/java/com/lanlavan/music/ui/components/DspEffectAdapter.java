package com.lanlavan.music.ui.components;

import T6.k_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import l0.c_2;

/**
 * Single-argument callback that forwards the captured view model and index, together with its
 * argument, to one of two effect handlers, chosen by {@code branch}.
 */
public final class DspEffectAdapter implements k_2 {

    public final int branch;
    public final MusicPlayerViewModel viewModel;
    public final int index;

    /**
     * The same view model and index go to both handlers, so one adapter instance always acts on
     * one fixed index.
     */
    public DspEffectAdapter(MusicPlayerViewModel viewModel, int index, int branch) {
        this.branch = branch;
        this.viewModel = viewModel;
        this.index = index;
    }

    @Override
    public Object invoke(Object p1) {
        switch (branch) {
            case 0: return DspEffectsSheetKt$DspEffectsSheet$1$1$8$1$2$1$1$1.onEffectInput(viewModel, index, (c_2) p1);
            // The argument must be a non-null Float here, or unboxing throws before the handler
            // runs.
            default: return DspEffectsSheetKt.onEffectValueChanged(viewModel, index, ((Float) p1).floatValue());
        }
    }
}
