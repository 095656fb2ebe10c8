package com.lanlavan.music.ui.components;

import T.c0_2;

import T6.a_2;

import android.content.Context;

import com.lanlavan.music.ui.screens.NowPlayingScreenKt;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

/**
 * Zero-argument callback that forwards the captured view model, context and state to one of two
 * screen actions, chosen by {@code branch}.
 */
public final class ViewModelContextThunk implements a_2 {

    public final int branch;
    public final MusicPlayerViewModel viewModel;
    public final Context context;
    public final c0_2 state;

    /**
     * The branch value is stored without checking, so any value other than 0 selects the
     * now-playing action.
     */
    public ViewModelContextThunk(MusicPlayerViewModel viewModel, Context context, c0_2 state, int branch) {
        this.branch = branch;
        this.viewModel = viewModel;
        this.context = context;
        this.state = state;
    }

    @Override
    public Object invoke() {
        // The same three captured values reach both targets, and only the branch decides which one
        // runs.
        switch (branch) {
            case 0: return DspEffectsSheetKt.onSheetAction(viewModel, context, state);
            default: return NowPlayingScreenKt.onNowPlayingAction(viewModel, context, state);
        }
    }
}
