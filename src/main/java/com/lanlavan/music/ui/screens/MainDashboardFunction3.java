/*
 * Carries the dashboard's state holders and view model into
 * MainDashboardKt.dashboardScaffoldContent and appends the three invoke arguments. It stores
 * twenty-one W0_2 holders, one c0_2 and the view model, twenty-three values in all. They are
 * passed through unchanged on every call.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;
import T.c0_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import t.s_2;

public final class MainDashboardFunction3 implements T6.o_2 {
    /**
     * The letters follow constructor positions with the view model skipped: stateA is the first
     * argument, stateB the third, and so on up to stateV, the last.
     */
    public final W0_2 stateA;
    public final W0_2 stateB;
    public final W0_2 stateC;
    public final W0_2 stateD;
    public final W0_2 stateE;
    public final W0_2 stateF;
    public final W0_2 stateG;
    public final W0_2 stateH;
    public final W0_2 stateI;
    public final W0_2 stateJ;
    public final W0_2 stateK;
    public final W0_2 stateL;
    public final W0_2 stateM;
    public final W0_2 stateN;
    public final W0_2 stateO;
    public final W0_2 stateP;
    public final W0_2 stateQ;
    public final W0_2 stateR;
    public final W0_2 stateS;
    public final W0_2 stateT;
    public final W0_2 stateU;
    public final c0_2 stateV;
    public final MusicPlayerViewModel viewModel;

    /**
     * The forwarded order equals this parameter order. Adding a parameter means updating the
     * constructor, the field list and the call in invoke together; otherwise values shift into the
     * wrong slots.
     */
    public MainDashboardFunction3(W0_2 isRefreshing, MusicPlayerViewModel viewModel, W0_2 songs, W0_2 albums, W0_2 artists, W0_2 folders, W0_2 genres, W0_2 years, W0_2 playlists, W0_2 sources, W0_2 isLoading, W0_2 totalSongs, W0_2 totalSeconds, W0_2 totalArtists, W0_2 totalAlbums, W0_2 totalFolders, W0_2 folderAdded, W0_2 activeTheme, W0_2 selectedFilterIds, W0_2 selectedLibrarySort, W0_2 nowPlayingSongs, W0_2 playerError, c0_2 dismissedUpdateVersion) {
        this.stateA = isRefreshing;
        this.viewModel = viewModel;
        this.stateB = songs;
        this.stateC = albums;
        this.stateD = artists;
        this.stateE = folders;
        this.stateF = genres;
        this.stateG = years;
        this.stateH = playlists;
        this.stateI = sources;
        this.stateJ = isLoading;
        this.stateK = totalSongs;
        this.stateL = totalSeconds;
        this.stateM = totalArtists;
        this.stateN = totalAlbums;
        this.stateO = totalFolders;
        this.stateP = folderAdded;
        this.stateQ = activeTheme;
        this.stateR = selectedFilterIds;
        this.stateS = selectedLibrarySort;
        this.stateT = nowPlayingSongs;
        this.stateU = playerError;
        this.stateV = dismissedUpdateVersion;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        s_2 modifier = (s_2) p0;
        T.n_2 composer = (T.n_2) p1;
        // Unboxing requires a non-null Integer third argument.
        int $changed = ((Integer) p2).intValue();
        // Passes twenty-six arguments in all: the twenty-three captured values, then the modifier,
        // composer and change value, in that order.
        return MainDashboardKt.dashboardScaffoldContent(this.stateA,
                this.viewModel,
                this.stateB,
                this.stateC,
                this.stateD,
                this.stateE,
                this.stateF,
                this.stateG,
                this.stateH,
                this.stateI,
                this.stateJ,
                this.stateK,
                this.stateL,
                this.stateM,
                this.stateN,
                this.stateO,
                this.stateP,
                this.stateQ,
                this.stateR,
                this.stateS,
                this.stateT,
                this.stateU,
                this.stateV,
                modifier,
                composer,
                $changed);
    }
}
