/*
 * Holds one navigation function and, when called with no arguments, passes it to one of seven
 * dashboard actions picked by the branch given at construction.
 */
package com.lanlavan.music.ui.dspstudio;

import T6.a_2;
import T6.k_2;

/**
 * Zero-argument callback that passes the captured navigation function to one of the studio
 * dashboard actions, chosen by {@code branch}.
 */
public final class StudioActionThunk implements a_2 {

    /**
     * The values 0 to 5 select the six navigate actions in order. Any other value falls to the
     * analyzer-detail action.
     */
    public final int branch;
    public final k_2 source;

    public StudioActionThunk(k_2 source, int branch) {
        this.branch = branch;
        this.source = source;
    }

    @Override
    public Object invoke() {
        switch (branch) {
            // Each action's return value is returned as is.
            case 0: return DspStudioMainDashboardKt.navigateToEqualizer(source);
            case 1: return DspStudioMainDashboardKt.navigateToDynamics(source);
            case 2: return DspStudioMainDashboardKt.navigateToSpatial(source);
            case 3: return DspStudioMainDashboardKt.navigateToAnalyzer(source);
            case 4: return DspStudioMainDashboardKt.navigateToPresets(source);
            case 5: return DspStudioMainDashboardKt.navigateToAdvanced(source);
            default: return DspStudioMainDashboardKt.openAnalyzerDetail(source);
        }
    }
}
