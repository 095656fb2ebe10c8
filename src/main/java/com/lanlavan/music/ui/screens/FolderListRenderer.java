/*
 * Serves two unrelated bodies through one class: the constructor chosen fixes the variant, and the
 * two shared Object fields carry different types depending on it. Variant 0 renders the folder
 * browser's top bar from a title and an item list, and variant 1 renders the hidden-songs scaffold
 * content from a view model and a context.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;
import T.c0_2;

import android.content.Context;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import java.util.List;

public final class FolderListRenderer implements T6.n_2 {

    // Selects which call invoke() makes; set by the constructor used.
    public final int variant;

    public final V1.m_2 navController;

    public final long color;

    /**
     * Holds the title for variant 0 and the view model for variant 1; secondary likewise holds the
     * item list or the context.
     */
    public final Object primary;

    public final Object secondary;

    public final W0_2 state;

    public FolderListRenderer(V1.m_2 navController, long color, MusicPlayerViewModel viewModel, Context context, c0_2 state) {
        this.variant = 1;
        this.navController = navController;
        this.color = color;
        this.primary = viewModel;
        this.secondary = context;
        this.state = state;
    }

    public FolderListRenderer(String title, List items, V1.m_2 navController, c0_2 state, long color) {
        this.variant = 0;
        this.primary = title;
        this.secondary = items;
        this.navController = navController;
        this.state = state;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        T.n_2 composer = (T.n_2) composerArg;
        int changed = ((Integer) changedArg).intValue();
        switch (variant) {
            case 0:
                // The state is cast back to c0_2 only on this path; the hidden-songs call takes it
                // as the stored W0_2.
                return FolderBrowserScreenKt.folderTopBarNavigation((String) this.primary, (List) this.secondary, this.navController, (c0_2) this.state, this.color, composer, changed);
            default:
                return HiddenSongsScreenKt.scaffoldContent(this.navController, this.color, (MusicPlayerViewModel) this.primary, (Context) this.secondary, this.state, composer, changed);
        }
    }
}
