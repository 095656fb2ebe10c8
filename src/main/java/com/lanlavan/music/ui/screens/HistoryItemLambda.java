/*
 * Two-argument composable callback shared by three call sites, each with its own constructor that
 * fixes kind. Kind 0 builds a history-entry menu, kind 1 a dashboard song menu and kind 2 a
 * dashboard dialog. The Object-typed fields stateHolder and entry hold different types per kind,
 * and invoke casts them back according to the constructor that set them.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;
import T.c0_2;

import android.content.Context;

import com.lanlavan.music.data.model.HistoryEntry;
import com.lanlavan.music.data.model.Song;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class HistoryItemLambda implements T6.n_2 {
    public final int kind;
    public final c0_2 stateValue;
    public final Object stateHolder;
    public final MusicPlayerViewModel viewModel;
    public final Object entry;

    /**
     * Sets kind 1, with stateHolder holding a W0_2 and entry a Song.
     */
    public HistoryItemLambda(W0_2 stateHolder, MusicPlayerViewModel viewModel, Song entry, c0_2 stateValue) {
        this.kind = 1;
        this.stateHolder = stateHolder;
        this.viewModel = viewModel;
        this.entry = entry;
        this.stateValue = stateValue;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (kind) {
            case 0:
                {
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changed).intValue();
                    // Here stateHolder holds a HistoryEntry and entry a Context, as stored by the
                    // kind-0 constructor, so the casts cannot fail.
                    return HistoryScreenKt.historyEntryMenu(this.viewModel, (HistoryEntry) this.stateHolder, (Context) this.entry, this.stateValue, composer, intValue);
                }
            case 1:
                {
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changed).intValue();
                    return MainDashboardKt.songMenuContent((W0_2) this.stateHolder, this.viewModel, (Song) this.entry, this.stateValue, composer, intValue);
                }
            default:
                {
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changed).intValue();
                    // Kind 2 passes stateValue before stateHolder and entry, both c0_2, so the
                    // argument order differs from the other two branches.
                    return MainDashboardKt.dialogContent(this.viewModel, this.stateValue, (c0_2) this.stateHolder, (c0_2) this.entry, composer, intValue);
                }
        }
    }

    /**
     * Sets kind 2, with stateHolder and entry both holding c0_2 values.
     */
    public HistoryItemLambda(MusicPlayerViewModel viewModel, c0_2 stateValue, c0_2 stateHolder, c0_2 entry) {
        this.kind = 2;
        this.viewModel = viewModel;
        this.stateValue = stateValue;
        this.stateHolder = stateHolder;
        this.entry = entry;
    }

    /**
     * Sets kind 0. Despite its name, entry holds a Context here and stateHolder a HistoryEntry.
     */
    public HistoryItemLambda(MusicPlayerViewModel viewModel, HistoryEntry stateHolder, Context entry, c0_2 stateValue) {
        this.kind = 0;
        this.viewModel = viewModel;
        this.stateHolder = stateHolder;
        this.entry = entry;
        this.stateValue = stateValue;
    }
}
