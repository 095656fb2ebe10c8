/*
 * Three-argument content callback for a hidden-song row. It captures a state holder, three long
 * values, the view model and a Context, then passes them with the scope, composer and changed
 * flags to HiddenSongsScreenKt.hiddenSongItem.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;
import T.c0_2;

import android.content.Context;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class HiddenSongsItemLambda implements T6.o_2 {
    public final W0_2 state;
    public final long startMillis;
    public final Context context;
    public final long endMillis;
    public final MusicPlayerViewModel viewModel;
    public final long durationMillis;

    /**
     * The state argument is a c0_2 kept in a W0_2 field. The longs arrive as start, end and
     * duration, the same order hiddenSongItem receives them, even though the fields are declared
     * in a different order.
     */
    public HiddenSongsItemLambda(c0_2 state, long startMillis, long endMillis, long durationMillis, MusicPlayerViewModel viewModel, Context context) {
        this.state = state;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.durationMillis = durationMillis;
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return HiddenSongsScreenKt.hiddenSongItem(this.state, this.startMillis, this.endMillis, this.durationMillis, this.viewModel, this.context, (A.W_2) scope, (T.n_2) composer, ((Integer) changed).intValue());
    }
}
