/*
 * Routes a one-argument call to the preset list or the lyrics list, with the branch set by which
 * constructor ran. The generic first, second and third fields hold different values per branch, so
 * invoke casts them back to that constructor's types before appending the argument.
 */
package com.lanlavan.music.ui.dspstudio;

import B.x_2;

import H.V_2;

import T.W0_2;
import T.c0_2;

import T6.k_2;

import android.content.Context;

import com.lanlavan.music.ui.screens.LyricsScreenKt;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import java.util.List;

import n8.E_2;

/**
 * Single-argument content callback for either the preset list ({@code branch == 0}) or the lyrics
 * list ({@code branch == 1}); each constructor fixes the branch and its captured values.
 */
public final class PresetsLyricsFunction implements k_2 {

    public final int branch;
    public final Object first;
    public final Object second;
    public final Object third;
    public final W0_2 state;
    public final c0_2 owner;

    /**
     * In the preset branch, first, second and third hold the preset list, the view model and the
     * context.
     */
    public PresetsLyricsFunction(List presets, MusicPlayerViewModel viewModel, Context context, c0_2 state, c0_2 owner) {
        this.branch = 0;
        this.first = presets;
        this.second = viewModel;
        this.third = context;
        this.state = state;
        this.owner = owner;
    }

    /**
     * In the lyrics branch, the parameter order differs from the field order: owner takes the
     * second argument, and the two state values fill second and third.
     */
    public PresetsLyricsFunction(E_2 scope, c0_2 owner, c0_2 firstState, c0_2 secondState, c0_2 state) {
        this.branch = 1;
        this.first = scope;
        this.owner = owner;
        this.second = firstState;
        this.third = secondState;
        this.state = state;
    }

    @Override
    public Object invoke(Object p1) {
        switch (branch) {
            case 0: return PresetsStudioScreenKt.buildPresetList((List) first, (MusicPlayerViewModel) second, (Context) third, (c0_2) state, owner, (x_2) p1);
            default: return LyricsScreenKt.lyricsListContent((E_2) first, owner, (c0_2) second, (c0_2) third, (c0_2) state, (V_2) p1);
        }
    }
}
