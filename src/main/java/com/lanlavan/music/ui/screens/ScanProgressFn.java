/*
 * One-argument callback that captures twenty-six values and passes them all to
 * MainDashboardKt.dashboardScanContent, followed by its single call argument cast to x_2. The
 * captured list, flags, T6.a_2 and T6.k_2 callbacks, song, T6.n_2, longs and ScanProgress are
 * fixed at construction. Only the argument varies between calls.
 */
package com.lanlavan.music.ui.screens;

import B.x_2;

import T.W0_2;

import com.lanlavan.music.data.model.ScanProgress;
import com.lanlavan.music.data.model.Song;

import java.util.List;

import u.H_2;

public final class ScanProgressFn implements T6.k_2 {
    public final List songs;
    public final boolean isScanning;
    public final boolean isLoading;
    public final T6.a_2 onBack;
    /**
     * Declared as W0_2, but its only assignment is the H_2 taken by the constructor, which is why
     * invoke can cast it back to H_2.
     */
    public final W0_2 state;
    public final int level;
    public final long time;
    public final T6.a_2 onScan;
    public final T6.k_2 lambdaA;
    public final T6.a_2 onClose;
    public final T6.a_2 onOpen;
    public final Song song;
    public final T6.n_2 composer;
    public final T6.k_2 lambdaB;
    public final T6.k_2 lambdaC;
    public final T6.k_2 lambdaD;
    public final T6.k_2 lambdaE;
    public final T6.k_2 lambdaF;
    public final T6.k_2 lambdaG;
    public final T6.k_2 lambdaH;
    public final T6.k_2 lambdaI;
    public final T6.k_2 lambdaJ;
    public final T6.k_2 lambdaK;
    public final boolean isPlaying;
    public final long elapsed;
    public final ScanProgress progress;

    /**
     * The parameters mix T6.a_2 and T6.k_2 callbacks whose positions must match
     * dashboardScanContent exactly. Many of them share a type, so a swapped pair would still
     * compile but call the wrong handler.
     */
    public ScanProgressFn(List songs, boolean isScanning, boolean isLoading, T6.a_2 onBack, H_2 state,
            int level, long time, T6.a_2 onScan, T6.k_2 lambdaA, T6.a_2 onClose,
            T6.a_2 onOpen, Song song, T6.n_2 composer, T6.k_2 lambdaB, T6.k_2 lambdaC,
            T6.k_2 lambdaD, T6.k_2 lambdaE, T6.k_2 lambdaF, T6.k_2 lambdaG,
            T6.k_2 lambdaH, T6.k_2 lambdaI, T6.k_2 lambdaJ, T6.k_2 lambdaK,
            boolean isPlaying, long elapsed, ScanProgress progress) {
        this.songs = songs;
        this.isScanning = isScanning;
        this.isLoading = isLoading;
        this.onBack = onBack;
        this.state = state;
        this.level = level;
        this.time = time;
        this.onScan = onScan;
        this.lambdaA = lambdaA;
        this.onClose = onClose;
        this.onOpen = onOpen;
        this.song = song;
        this.composer = composer;
        this.lambdaB = lambdaB;
        this.lambdaC = lambdaC;
        this.lambdaD = lambdaD;
        this.lambdaE = lambdaE;
        this.lambdaF = lambdaF;
        this.lambdaG = lambdaG;
        this.lambdaH = lambdaH;
        this.lambdaI = lambdaI;
        this.lambdaJ = lambdaJ;
        this.lambdaK = lambdaK;
        this.isPlaying = isPlaying;
        this.elapsed = elapsed;
        this.progress = progress;
    }

    @Override
    public final Object invoke(Object o) {
        // Each call forwards the same captured values, restoring state to H_2, and only the x_2
        // argument changes from call to call.
        return MainDashboardKt.dashboardScanContent(this.songs, this.isScanning, this.isLoading, this.onBack, (H_2) this.state, this.level, this.time, this.onScan, this.lambdaA, this.onClose, this.onOpen, this.song, this.composer, this.lambdaB, this.lambdaC, this.lambdaD, this.lambdaE, this.lambdaF, this.lambdaG, this.lambdaH, this.lambdaI, this.lambdaJ, this.lambdaK, this.isPlaying, this.elapsed, this.progress, (x_2) o);
    }
}
