/*
 * Dispatches one incoming value to a MainDashboardKt, NowPlayingScreenKt or OnboardingScreenKt
 * updater chosen by the variant given at construction, always passing the stored state first.
 * Unlike CategoryStringHandler, the targets take mixed argument types (String, Song, Integer,
 * Float and Boolean), so each caller must send the type its variant expects.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import com.lanlavan.music.data.model.Song;

public final class DashboardStringHandler implements T6.k_2 {

    // Selects which call invoke() makes.
    public final int variant;

    /**
     * Passed as the first argument to every target.
     */
    public final c0_2 state;

    public DashboardStringHandler(c0_2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        // Boxed values are unboxed per case: 11 takes an Integer, 15 and 18 to 20 a Float, and 17
        // and the default a Boolean. A null there throws NullPointerException, and a value in the
        // wrong box throws ClassCastException.
        switch (this.variant) {
            case 0:
                return MainDashboardKt.onSearchTextChanged(this.state, (String) value);
            case 1:
                return MainDashboardKt.onPlaylistNameChanged(this.state, (String) value);
            case 2:
                return MainDashboardKt.onRenameTextChanged(this.state, (String) value);
            case 3:
                return MainDashboardKt.onTitleTextChanged(this.state, (String) value);
            case 4:
                return MainDashboardKt.onArtistTextChanged(this.state, (String) value);
            case 5:
                return MainDashboardKt.onAlbumTextChanged(this.state, (String) value);
            case 6:
                return MainDashboardKt.onGenreTextChanged(this.state, (String) value);
            case 7:
                return MainDashboardKt.selectSongForMenu(this.state, (Song) value);
            case 8:
                return MainDashboardKt.selectSongForEdit(this.state, (Song) value);
            case 9:
                return MainDashboardKt.selectSongForDelete(this.state, (Song) value);
            case 10:
                return MainDashboardKt.onYearTextChanged(this.state, (String) value);
            case 11:
                return MainDashboardKt.onIndexSelected(this.state, ((Integer) value).intValue());
            case 12:
                return MainDashboardKt.selectSongForPlaylist(this.state, (Song) value);
            case 13:
                return MainDashboardKt.selectSongForInfo(this.state, (Song) value);
            case 14:
                return MainDashboardKt.selectSongForShare(this.state, (Song) value);
            // Variants 15 to 20 go to the now-playing sleep-timer updaters, which reuse the same
            // state slot for a different screen.
            case 15:
                return NowPlayingScreenKt.sleepTimerFadeOut(this.state, ((Float) value).floatValue());
            case 16:
                return NowPlayingScreenKt.sleepTimerLabel(this.state, (String) value);
            case 17:
                return NowPlayingScreenKt.sleepTimerSwitchRow(this.state, ((Boolean) value).booleanValue());
            case 18:
                return NowPlayingScreenKt.sleepTimerSliderItem(this.state, ((Float) value).floatValue());
            case 19:
                return NowPlayingScreenKt.sleepTimerProgressBar(this.state, ((Float) value).floatValue());
            case 20:
                return NowPlayingScreenKt.sleepTimerSpeedSlider(this.state, ((Float) value).floatValue());
            // Every variant above 20 or below 0 reaches the onboarding step-three result.
            default:
                return OnboardingScreenKt.setStepThreeOnResult(this.state, ((Boolean) value).booleanValue());
        }
    }
}
