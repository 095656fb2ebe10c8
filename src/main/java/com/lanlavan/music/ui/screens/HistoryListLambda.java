/*
 * Two-argument composable callback used by two toolbars: kind 0 calls
 * HistoryScreenKt.historyTopBar and kind 1 calls LyricsScreenKt.lyricsToolbar. Each constructor
 * fixes the kind and stores its arguments in shared fields whose real types differ by kind. invoke
 * casts them back and unboxes the changed flags, which must be a non-null Integer.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;
import T.c0_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class HistoryListLambda implements T6.n_2 {
    public final int kind;
    public final c0_2 stateA;
    public final c0_2 stateB;
    public final W0_2 stateC;
    public final Object screenModel;
    public final Object viewModel;
    public final long startMillis;

    /**
     * For kind 0, screenModel is a V1.m_2 and viewModel the actual view model. stateC is a c0_2
     * stored in a W0_2 field.
     */
    public HistoryListLambda(V1.m_2 screenModel, long startMillis, MusicPlayerViewModel viewModel, c0_2 stateA, c0_2 stateB, c0_2 stateC) {
        this.kind = 0;
        this.screenModel = screenModel;
        this.startMillis = startMillis;
        this.viewModel = viewModel;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (kind) {
            case 0:
                {
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changed).intValue();
                    return HistoryScreenKt.historyTopBar((V1.m_2) this.screenModel, this.startMillis, (MusicPlayerViewModel) this.viewModel, this.stateA, this.stateB, this.stateC, composer, intValue);
                }
            default:
                {
                    T.n_2 composer = (T.n_2) composerArg;
                    int intValue = ((Integer) changed).intValue();
                    // For kind 1, the viewModel field carries a c0_2 and screenModel an n8.E_2,
                    // and startMillis moves to the last slot before the composer.
                    return LyricsScreenKt.lyricsToolbar((n8.E_2) this.screenModel, this.stateA, this.stateB, (c0_2) this.viewModel, (c0_2) this.stateC, this.startMillis, composer, intValue);
                }
        }
    }

    /**
     * Sets kind 1 and fills the same fields with lyrics-screen values, so none of them may be read
     * under kind-0 assumptions.
     */
    public HistoryListLambda(n8.E_2 screenModel, c0_2 stateA, c0_2 stateB, c0_2 viewModel, c0_2 stateC, long startMillis) {
        this.kind = 1;
        this.screenModel = screenModel;
        this.stateA = stateA;
        this.stateB = stateB;
        this.viewModel = viewModel;
        this.stateC = stateC;
        this.startMillis = startMillis;
    }
}
