/*
 * Collects everything the folder browser body needs: labels and colours, the folder contents, song
 * and folder lists, the view model, a context, a navigation object, a selection, an item renderer
 * and nine state holders. On each invoke() it hands all of these, plus the call's scope, composer
 * and change mask, to FolderBrowserScreenKt.folderBrowserContent. Nothing is computed here; the
 * instance only fixes the argument set so the same body can be run again.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;
import T.c0_2;

import android.content.Context;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import java.util.List;

public final class FolderBrowserRenderer implements T6.o_2 {

    public final String title;

    public final long titleColor;

    public final FolderContents folderContents;

    public final String subtitle;

    public final long subtitleColor;

    public final boolean isEnabled;

    public final MusicPlayerViewModel viewModel;

    public final List songs;

    /**
     * state1 to state3 are stored as W0_2 though received as c0_2, which compiles only because
     * c0_2 is assignable to W0_2; state4 to state9 keep the c0_2 type.
     */
    public final W0_2 state1;

    public final long accentColor;

    public final List folders;

    public final W0_2 state2;

    public final Context context;

    public final W0_2 state3;

    public final V1.m_2 navController;

    public final c0_2 state4;

    public final d0.p_2 selection;

    public final c0_2 state5;

    public final T6.n_2 itemContent;

    public final c0_2 state6;

    public final c0_2 state7;

    public final c0_2 state8;

    public final c0_2 state9;

    public FolderBrowserRenderer(String title, long titleColor, FolderContents folderContents, String subtitle, long subtitleColor, boolean isEnabled, MusicPlayerViewModel viewModel, List songs, c0_2 state1, long accentColor, List folders, c0_2 state2, Context context, c0_2 state3, V1.m_2 navController, c0_2 state4, d0.p_2 selection, c0_2 state5, T6.n_2 itemContent, c0_2 state6, c0_2 state7, c0_2 state8, c0_2 state9) {
        this.title = title;
        this.titleColor = titleColor;
        this.folderContents = folderContents;
        this.subtitle = subtitle;
        this.subtitleColor = subtitleColor;
        this.isEnabled = isEnabled;
        this.viewModel = viewModel;
        this.songs = songs;
        this.state1 = state1;
        this.accentColor = accentColor;
        this.folders = folders;
        this.state2 = state2;
        this.context = context;
        this.state3 = state3;
        this.navController = navController;
        this.state4 = state4;
        this.selection = selection;
        this.state5 = state5;
        this.itemContent = itemContent;
        this.state6 = state6;
        this.state7 = state7;
        this.state8 = state8;
        this.state9 = state9;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // Arguments go out in constructor order, with the three call arguments last. scope must be
        // an A.W_2 and changed a non-null Integer, or the cast or unboxing throws.
        return FolderBrowserScreenKt.folderBrowserContent(this.title, this.titleColor, this.folderContents, this.subtitle, this.subtitleColor, this.isEnabled, this.viewModel, this.songs, this.state1, this.accentColor, this.folders, this.state2, this.context, this.state3, this.navController, this.state4, this.selection, this.state5, this.itemContent, this.state6, this.state7, this.state8, this.state9, (A.W_2) scope, (T.n_2) composer, ((Integer) changed).intValue());
    }
}
