/*
 * Holds a song list, the view model, a title and a subtitle so that a later no-argument invoke()
 * can start ordered or shuffled playback of that category through CategoryDetailScreenKt; the
 * variant set at construction picks which.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import java.util.List;

public final class CategoryActionThunk implements T6.a_2 {

    // Selects which call invoke() makes.
    public final int variant;

    public final List songs;

    public final MusicPlayerViewModel viewModel;

    public final String title;

    public final String subtitle;

    public CategoryActionThunk(List songs, MusicPlayerViewModel viewModel, String title, String subtitle, int variant) {
        this.variant = variant;
        this.songs = songs;
        this.viewModel = viewModel;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final Object invoke() {
        // Variant 0 plays in order. Every other value, including negative or unexpected numbers,
        // falls through to the shuffle call.
        switch (this.variant) {
            case 0:
                return CategoryDetailScreenKt.playCategorySongs(this.songs, this.viewModel, this.title, this.subtitle);
            default:
                return CategoryDetailScreenKt.shuffleCategorySongs(this.songs, this.viewModel, this.title, this.subtitle);
        }
    }
}
