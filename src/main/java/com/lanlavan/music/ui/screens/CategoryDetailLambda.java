/*
 * Stores the whole state of a category or playlist detail view in final fields. On each
 * three-argument invoke, it passes that state to CategoryDetailScreenKt.drawCategoryContent,
 * followed by the call's own arguments. Nothing is branched on or computed here. Every call
 * forwards the same twenty-nine captured references, and only the three per-call arguments change.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;
import T.c0_2;

import android.content.Context;

import com.lanlavan.music.data.model.Playlist;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import java.util.List;
import java.util.Map;

public final class CategoryDetailLambda implements T6.o_2 {
    public final B.G_2 listState;
    public final long headerColor;
    /**
     * Both songs and allSongs are raw Lists. They are passed on as given, so nothing here checks
     * their contents or how they relate to each other.
     */
    public final List songs;
    public final String title;
    public final long backgroundColor;
    public final String subtitle;
    public final Playlist playlist;
    public final long accentColor;
    public final String categoryType;
    public final String categoryName;
    public final boolean isPlaylist;
    public final List allSongs;
    public final MusicPlayerViewModel viewModel;
    public final String sortOrder;
    public final Context context;
    public final boolean isSelectionMode;
    public final Map artworkCache;
    /**
     * This field is declared W0_2 but is filled from a c0_2 constructor argument. The class
     * compiles only because c0_2 is assignable to W0_2, and sortMenuState relies on the same fact.
     */
    public final W0_2 searchQueryState;
    public final W0_2 sortMenuState;
    public final V1.m_2 navController;
    public final d0.p_2 selectedSongs;
    public final d0.p_2 selectedIds;
    public final c0_2 renameState;
    public final T6.n_2 songItemContent;
    public final c0_2 deleteState;
    public final c0_2 playlistPickerState;
    public final c0_2 actionSongState;
    public final c0_2 infoState;
    public final c0_2 menuState;

    /**
     * The arguments are positional and many share a type: three long colors, several Strings and
     * nine c0_2 values. Swapping two of the same type still compiles but sends the wrong value
     * into drawCategoryContent.
     */
    public CategoryDetailLambda(B.G_2 listState, long headerColor, List songs, String title, long backgroundColor, String subtitle, Playlist playlist, long accentColor, String categoryType, String categoryName, boolean isPlaylist, List allSongs, MusicPlayerViewModel viewModel, String sortOrder, Context context, boolean isSelectionMode, Map artworkCache, c0_2 searchQueryState, c0_2 sortMenuState, V1.m_2 navController, d0.p_2 selectedSongs, d0.p_2 selectedIds, c0_2 renameState, T6.n_2 songItemContent, c0_2 deleteState, c0_2 playlistPickerState, c0_2 actionSongState, c0_2 infoState, c0_2 menuState) {
        this.listState = listState;
        this.headerColor = headerColor;
        this.songs = songs;
        this.title = title;
        this.backgroundColor = backgroundColor;
        this.subtitle = subtitle;
        this.playlist = playlist;
        this.accentColor = accentColor;
        this.categoryType = categoryType;
        this.categoryName = categoryName;
        this.isPlaylist = isPlaylist;
        this.allSongs = allSongs;
        this.viewModel = viewModel;
        this.sortOrder = sortOrder;
        this.context = context;
        this.isSelectionMode = isSelectionMode;
        this.artworkCache = artworkCache;
        this.searchQueryState = searchQueryState;
        this.sortMenuState = sortMenuState;
        this.navController = navController;
        this.selectedSongs = selectedSongs;
        this.selectedIds = selectedIds;
        this.renameState = renameState;
        this.songItemContent = songItemContent;
        this.deleteState = deleteState;
        this.playlistPickerState = playlistPickerState;
        this.actionSongState = actionSongState;
        this.infoState = infoState;
        this.menuState = menuState;
    }

    /**
     * Appends the call arguments cast to A.W_2, T.n_2 and Integer. A null or non-Integer third
     * argument fails at the unboxing before the draw function runs. The draw function's result is
     * returned unchanged.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return CategoryDetailScreenKt.drawCategoryContent(this.listState, this.headerColor, this.songs, this.title, this.backgroundColor, this.subtitle, this.playlist, this.accentColor, this.categoryType, this.categoryName, this.isPlaylist, this.allSongs, this.viewModel, this.sortOrder, this.context, this.isSelectionMode, this.artworkCache, this.searchQueryState, this.sortMenuState, this.navController, this.selectedSongs, this.selectedIds, this.renameState, this.songItemContent, this.deleteState, this.playlistPickerState, this.actionSongState, this.infoState, this.menuState, (A.W_2) obj, (T.n_2) obj2, ((Integer) obj3).intValue());
    }
}
