/*
 * Forwards captured dialog and screen state to one of five composable functions, adding the two
 * call-time arguments. Kinds 0 to 3 come from the first constructor and call per-screen song
 * functions with identical arguments. Kind 4 comes from the second constructor and calls
 * MainDashboardKt.dashboardTabContent. Several fields are typed Object or W0_2 but hold c0_2
 * values, a DashboardTab, a String or a V1.A_2, and invoke casts them back according to kind.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;
import T.c0_2;

import com.lanlavan.music.data.model.Song;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

// Two-argument composable lambda shared by several screens; kind selects the screen function to call.
public final class ScreenContentLambda3 implements T6.n_2 {
    /**
     * Taken from the first constructor's last argument, or fixed to 4 by the second. The first
     * constructor needs 0 to 3: a larger value would make invoke cast the Song to DashboardTab and
     * throw ClassCastException.
     */
    public final int kind;
    public final MusicPlayerViewModel viewModel;
    /**
     * Holds a Song for kinds 0 to 3 and a DashboardTab for kind 4.
     */
    public final Object song;
    public final c0_2 onDismiss;
    public final W0_2 onSaved;
    public final W0_2 context;
    public final W0_2 panelState;
    public final W0_2 artwork;
    /**
     * trackNumber and navigationIcon hold c0_2 values for kinds 0 to 3, and a String and a V1.A_2
     * for kind 4.
     */
    public final Object trackNumber;
    public final Object navigationIcon;

    public ScreenContentLambda3(MusicPlayerViewModel viewModel, Song song, c0_2 onDismiss, c0_2 onSaved, c0_2 context, c0_2 panelState, c0_2 artwork, c0_2 trackNumber, c0_2 navigationIcon, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.song = song;
        this.onDismiss = onDismiss;
        this.onSaved = onSaved;
        this.context = context;
        this.panelState = panelState;
        this.artwork = artwork;
        this.trackNumber = trackNumber;
        this.navigationIcon = navigationIcon;
    }

    /**
     * Kind 4 constructor; its parameter order follows dashboardTabContent, which also receives a
     * literal false between the tab and onSaved.
     */
    public ScreenContentLambda3(c0_2 onDismiss, DashboardTab tab, c0_2 onSaved, MusicPlayerViewModel viewModel, c0_2 context, c0_2 panelState, c0_2 artwork, String trackNumber, V1.A_2 navigationIcon) {
        this.kind = 4;
        this.onDismiss = onDismiss;
        this.song = tab;
        this.onSaved = onSaved;
        this.viewModel = viewModel;
        this.context = context;
        this.panelState = panelState;
        this.artwork = artwork;
        this.trackNumber = trackNumber;
        this.navigationIcon = navigationIcon;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0 -> {
                // Cases 0 to 3 pass the same argument list and differ only in which screen's
                // function they call. p0 is cast to T.n_2 and p1 is unboxed, so a null p1 throws
                // NullPointerException.
                return CategoryDetailScreenKt.showEditMetadataDialog(viewModel, (Song) song, onDismiss, (c0_2) onSaved, (c0_2) context, (c0_2) panelState, (c0_2) artwork, (c0_2) trackNumber, (c0_2) navigationIcon, (T.n_2) p0, ((Integer) p1).intValue());
            }
            case 1 -> {
                return FolderBrowserScreenKt.songContent(viewModel, (Song) song, onDismiss, (c0_2) onSaved, (c0_2) context, (c0_2) panelState, (c0_2) artwork, (c0_2) trackNumber, (c0_2) navigationIcon, (T.n_2) p0, ((Integer) p1).intValue());
            }
            case 2 -> {
                return HistoryScreenKt.songContent(viewModel, (Song) song, onDismiss, (c0_2) onSaved, (c0_2) context, (c0_2) panelState, (c0_2) artwork, (c0_2) trackNumber, (c0_2) navigationIcon, (T.n_2) p0, ((Integer) p1).intValue());
            }
            case 3 -> {
                return MainDashboardKt.songContent(viewModel, (Song) song, onDismiss, (c0_2) onSaved, (c0_2) context, (c0_2) panelState, (c0_2) artwork, (c0_2) trackNumber, (c0_2) navigationIcon, (T.n_2) p0, ((Integer) p1).intValue());
            }
            default -> {
                // Only this branch passes onSaved, context, panelState and artwork without a cast,
                // because dashboardTabContent takes them as the declared W0_2 type.
                return MainDashboardKt.dashboardTabContent(onDismiss, (DashboardTab) song, false, onSaved, viewModel, context, panelState, artwork, (String) trackNumber, (V1.A_2) navigationIcon, (T.n_2) p0, ((Integer) p1).intValue());
            }
        }
    }
}
