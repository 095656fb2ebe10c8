/*
 * Renders either a theme option entry or the onboarding scan progress card from one stored value,
 * chosen by the variant.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.data.model.ScanProgress;
import com.lanlavan.music.ui.theme.AuroraThemeOption;

public final class ThemeScanRenderer implements T6.o_2 {

    // Selects which call invoke() makes.
    public final int variant;

    public final Object value;

    public ThemeScanRenderer(Object value, int variant) {
        this.variant = variant;
        this.value = value;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changedArg) {
        int changed = ((Integer) changedArg).intValue();
        // value must be an AuroraThemeOption for variant 0 and a ScanProgress otherwise, and scope
        // an A.e0_2 or an A.B_2 to match. A mismatch throws ClassCastException here.
        switch (this.variant) {
            case 0:
                return MainDashboardKt.themeOptionContent((AuroraThemeOption) this.value, (A.e0_2) scope, (T.n_2) composer, changed);
            default:
                return OnboardingScreenKt.invokeScanProgressCard((ScanProgress) this.value, (A.B_2) scope, (T.n_2) composer, changed);
        }
    }
}
