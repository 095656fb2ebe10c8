/*
 * Adapts a two-argument call into a studio module card or the now-playing option card, with the
 * branch set by which constructor ran. Both branches share the title, subtitle, item, enabled
 * flag, click action and the two int flags, and differ only in the type of the extra content.
 */
package com.lanlavan.music.ui.dspstudio;

import T6.a_2;
import T6.n_2;

import f0.q_2;

import com.lanlavan.music.ui.screens.NowPlayingScreenKt;

/**
 * Two-argument content callback for either a studio module card ({@code branch == 0}) or a
 * now-playing option card ({@code branch == 1}); each constructor fixes the branch and its
 * captured values.
 */
public final class StudioPanelContent implements n_2 {

    public final int branch;
    public final String title;
    public final String subtitle;
    public final s0.f_2 item;
    public final boolean enabled;
    public final a_2 onClick;
    /**
     * Holds a q_2 in the module-card branch and an n_2 in the option-card branch, so it is typed
     * Object and cast in invoke.
     */
    public final Object content;
    public final int flagA;
    public final int flagB;

    public StudioPanelContent(String title, String subtitle, s0.f_2 item, boolean enabled, q_2 content, a_2 onClick, int flagA, int flagB) {
        this.branch = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.item = item;
        this.enabled = enabled;
        this.content = content;
        this.onClick = onClick;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    /**
     * The two constructors take onClick and content in swapped positions, and the differing
     * content type is what tells the overloads apart at the call site.
     */
    public StudioPanelContent(String title, String subtitle, s0.f_2 item, boolean enabled, a_2 onClick, n_2 content, int flagA, int flagB) {
        this.branch = 1;
        this.title = title;
        this.subtitle = subtitle;
        this.item = item;
        this.enabled = enabled;
        this.onClick = onClick;
        this.content = content;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (branch) {
            case 0: return DspStudioMainDashboardKt.showModuleCard(title, subtitle, item, enabled, (q_2) content, onClick, flagA, flagB, (T.n_2) p1, ((Integer) p2).intValue());
            default: return NowPlayingScreenKt.sleepTimerOptionCard(title, subtitle, item, enabled, onClick, (n_2) content, flagA, flagB, (T.n_2) p1, ((Integer) p2).intValue());
        }
    }
}
