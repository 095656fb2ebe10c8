/*
 * Serves two screens from one class. The constructor chosen fixes kind, and invoke forwards four
 * captured values plus the three call arguments to either the category-detail box content or the
 * now-playing box content. The Object fields hold different things per kind and are cast back in
 * invoke.
 */
package com.lanlavan.music.ui.screens;

import A.B_2;

import T.W0_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import java.util.List;

public final class CategoryOrNowPlayingFunction implements T6.o_2 {
    public final long count;
    public final Object item;
    public final long id;
    public final Object viewModel;
    public final int kind;

    /**
     * Fixes kind 0. The list is stored in the viewModel field and the String in item, and case 0
     * casts them back to List and String.
     */
    public CategoryOrNowPlayingFunction(String showDeleteSelectedDialog, long nowPlayingSong, List nowPlayingSongs, long idx) {
        this.kind = 0;
        this.viewModel = nowPlayingSongs;
        this.item = showDeleteSelectedDialog;
        this.id = nowPlayingSong;
        this.count = idx;
    }

    /**
     * Fixes kind 1. The W0_2 argument is kept in item and recovered by the default branch.
     */
    public CategoryOrNowPlayingFunction(MusicPlayerViewModel viewModel, long initialVolume, long initialSleepSeconds, W0_2 showMetadataDialog) {
        this.kind = 1;
        this.viewModel = viewModel;
        this.id = initialVolume;
        this.count = initialSleepSeconds;
        this.item = showMetadataDialog;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // Only the two constructors set kind, to 0 or 1, so the default branch serves exactly the
        // now-playing variant.
        switch (this.kind) {
            case 0: {
                B_2 $this$BoxWithConstraints = (B_2) p0;
                T.n_2 it = (T.n_2) p1;
                int $changed = ((Integer) p2).intValue();
                return CategoryDetailScreenKt.categoryBoxContent(
                        (List) this.viewModel,
                        (String) this.item,
                        this.id,
                        this.count,
                        $this$BoxWithConstraints,
                        it,
                        $changed);
            }
            default: {
                B_2 $this$BoxWithConstraints2 = (B_2) p0;
                T.n_2 it2 = (T.n_2) p1;
                int $changed2 = ((Integer) p2).intValue();
                return NowPlayingScreenKt.nowPlayingBoxContent(
                        (MusicPlayerViewModel) this.viewModel,
                        this.id,
                        this.count,
                        (W0_2) this.item,
                        $this$BoxWithConstraints2,
                        it2,
                        $changed2);
            }
        }
    }
}
