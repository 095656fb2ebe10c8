/*
 * Captures a playlist, its title and subtitle, two colors, a nav controller and five state values.
 * On each two-argument invoke, it passes them to CategoryDetailScreenKt.drawTopBar, followed by
 * the call's arguments. There is no branching, so an instance always draws through that one
 * function.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import com.lanlavan.music.data.model.Playlist;

public final class PlaylistDetailLambda implements T6.n_2 {
    public final long accentColor;
    public final String title;
    public final c0_2 searchActiveState;
    public final c0_2 searchQueryState;
    public final long backgroundColor;
    public final V1.m_2 navController;
    public final String subtitle;
    public final Playlist playlist;
    public final c0_2 menuState;
    public final c0_2 sortState;
    public final c0_2 selectionState;

    /**
     * accentColor and backgroundColor are both long, and title and subtitle are both String. A
     * swap within either pair compiles silently, so the order must match drawTopBar's use in
     * invoke.
     */
    public PlaylistDetailLambda(long accentColor, String title, c0_2 searchActiveState, c0_2 searchQueryState, long backgroundColor, V1.m_2 navController, String subtitle, Playlist playlist, c0_2 menuState, c0_2 sortState, c0_2 selectionState) {
        this.accentColor = accentColor;
        this.title = title;
        this.searchActiveState = searchActiveState;
        this.searchQueryState = searchQueryState;
        this.backgroundColor = backgroundColor;
        this.navController = navController;
        this.subtitle = subtitle;
        this.playlist = playlist;
        this.menuState = menuState;
        this.sortState = sortState;
        this.selectionState = selectionState;
    }

    /**
     * The second argument is unboxed from Integer, so null throws before drawTopBar is reached.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return CategoryDetailScreenKt.drawTopBar(this.accentColor, this.title, this.searchActiveState, this.searchQueryState, this.backgroundColor, this.navController, this.subtitle, this.playlist, this.menuState, this.sortState, this.selectionState, (T.n_2) obj, ((Integer) obj2).intValue());
    }
}
