/*
 * Binds a MusicPlayerViewModel and forwards one boxed value either to the dashboard slider, option
 * and toggle handlers or to the lyric search-result selector, as the variant chosen at
 * construction decides.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.player.lyrics.LrcLibResponse;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class DashboardValueHandler implements T6.k_2 {

    // Selects which call invoke() makes.
    public final int variant;

    public final MusicPlayerViewModel viewModel;

    public DashboardValueHandler(MusicPlayerViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        // Variants 0 and 1 unbox a Float, 2 an Integer, and 3 to 5 a Boolean; anything else is
        // cast to LrcLibResponse. A null boxed value throws NullPointerException during unboxing.
        switch (this.variant) {
            case 0:
                return MainDashboardKt.onSliderChanged(this.viewModel, ((Float) value).floatValue());
            case 1:
                return MainDashboardKt.onSecondarySliderChanged(this.viewModel, ((Float) value).floatValue());
            case 2:
                return MainDashboardKt.onOptionSelected(this.viewModel, ((Integer) value).intValue());
            case 3:
                return MainDashboardKt.onToggleChanged(this.viewModel, ((Boolean) value).booleanValue());
            case 4:
                return MainDashboardKt.onSecondaryToggleChanged(this.viewModel, ((Boolean) value).booleanValue());
            case 5:
                return MainDashboardKt.onTertiaryToggleChanged(this.viewModel, ((Boolean) value).booleanValue());
            default:
                return NowPlayingScreenKt.selectLyricSearchResult(this.viewModel, (LrcLibResponse) value);
        }
    }
}
