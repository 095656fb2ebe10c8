/*
 * Binds a song with the view model, a context and one state object so that a no-argument invoke()
 * can run the song action of either the category detail screen (variant 0) or the folder browser
 * (any other variant).
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import android.content.Context;

import com.lanlavan.music.data.model.Song;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class SongActionThunk implements T6.a_2 {

    // Selects which call invoke() makes.
    public final int variant;

    public final MusicPlayerViewModel viewModel;

    public final Song song;

    public final Context context;

    public final c0_2 state;

    public SongActionThunk(MusicPlayerViewModel viewModel, Song song, Context context, c0_2 state, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.song = song;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both targets receive the same four arguments in the same order; only the owning screen
        // differs.
        switch (this.variant) {
            case 0:
                return CategoryDetailScreenKt.handleSongAction(this.viewModel, this.song, this.context, this.state);
            default:
                return FolderBrowserScreenKt.handleSongAction(this.viewModel, this.song, this.context, this.state);
        }
    }
}
