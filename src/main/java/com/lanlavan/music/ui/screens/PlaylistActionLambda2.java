/*
 * One-argument navigation callback that pairs a captured navigation state with the incoming value
 * and routes them by kind. Kinds 0, 1 and 3 configure navigation options from a V1.E_2, and kinds
 * 4 to 7 navigate with a String route. Kind 2 and any value above 7 take a Playlist.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.data.model.Playlist;

public final class PlaylistActionLambda2 implements T6.k_2 {
    public final int kind;
    public final V1.A_2 navState;

    public PlaylistActionLambda2(V1.A_2 navState, int kind) {
        this.kind = kind;
        this.navState = navState;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                // Kind 0 calls into the MainDashboard nested class rather than MainDashboardKt.
                // The value is cast per branch, so a mismatched type for the given kind throws
                // ClassCastException.
                return MainDashboardKt$MainDashboard$1$1.configureNavOptions(this.navState, (V1.E_2) value);
            case 1:
                return MainDashboardKt.configureTabNavOptions(this.navState, (V1.E_2) value);
            case 2:
                return MainDashboardKt.openPlaylist(this.navState, (Playlist) value);
            case 3:
                return MainDashboardKt.configureDetailNavOptions(this.navState, (V1.E_2) value);
            case 4:
                return MainDashboardKt.navigateToRoute(this.navState, (String) value);
            case 5:
                return MainDashboardKt.navigateToDetail(this.navState, (String) value);
            case 6:
                return MainDashboardKt.navigateToCategory(this.navState, (String) value);
            case 7:
                return MainDashboardKt.navigateToScreen(this.navState, (String) value);
            default:
                return MainDashboardKt.onPlaylistClick(this.navState, (Playlist) value);
        }
    }
}
