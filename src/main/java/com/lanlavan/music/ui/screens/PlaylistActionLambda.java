/*
 * A no-argument callback that runs the playlist-selection handler of the category, folder or
 * history screen. All three handlers get the same seven captured values in the same order, so one
 * class serves all three screens.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;
import d0.p_2;

import android.content.Context;

import com.lanlavan.music.data.model.Playlist;
import com.lanlavan.music.data.model.Song;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class PlaylistActionLambda implements T6.a_2 {
    public final int $switch;
    public final p_2 p1;
    public final Context p2;
    public final Playlist p3;
    public final MusicPlayerViewModel p4;
    public final Song p5;
    public final c0_2 p6;
    public final c0_2 p7;

    public PlaylistActionLambda(p_2 p1, Context p2, Playlist p3, MusicPlayerViewModel p4, Song p5, c0_2 p6,
            c0_2 p7, int $switch) {
        // 0 picks the category screen and 1 the folder screen. Any other value picks the history
        // screen.
        this.$switch = $switch;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.p6 = p6;
        this.p7 = p7;
    }

    @Override
    public final Object invoke() {
        // The fields are read into locals once so that each branch passes them in the order shared
        // by the three handlers. That order differs from the field order for the two c0_2 values,
        // which go last.
        int i = this.$switch;
        c0_2 observableState = this.p6;
        c0_2 observableState2 = this.p7;
        p_2 songSelectionSet = this.p1;
        Context context = this.p2;
        Playlist playlist = this.p3;
        MusicPlayerViewModel musicPlayerViewModel = this.p4;
        Song song = this.p5;
        switch (i) {
            case 0:
                return CategoryDetailScreenKt.onCategoryPlaylistSelected(songSelectionSet, context, playlist, musicPlayerViewModel, song, observableState, observableState2);
            case 1:
                return FolderBrowserScreenKt.onFolderPlaylistSelected(songSelectionSet, context, playlist, musicPlayerViewModel, song, observableState, observableState2);
            default:
                return HistoryScreenKt.onHistoryPlaylistSelected(songSelectionSet, context, playlist, musicPlayerViewModel, song, observableState, observableState2);
        }
    }
}
