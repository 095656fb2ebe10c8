/*
 * Runs one of four screen functions again with two stored objects and a stored flag word, plus the
 * composer and change mask supplied on each invoke(); the variant selects which function.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class PlayerRenderer implements T6.n_2 {

    // Selects which call invoke() makes.
    public final int variant;

    /**
     * The type depends on the variant: for 0 to 2, primary is a MusicPlayerViewModel and secondary
     * a V1.m_2, while otherwise both are Strings. A wrong pairing fails only when invoke() casts.
     */
    public final Object primary;

    public final Object secondary;

    public final int changedFlags;

    /**
     * The parameter order places changedFlags and variant between the two objects, which differs
     * from the field order.
     */
    public PlayerRenderer(Object primary, int changedFlags, int variant, Object secondary) {
        this.variant = variant;
        this.primary = primary;
        this.secondary = secondary;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        T.n_2 composer = (T.n_2) composerArg;
        int changed = ((Integer) changedArg).intValue();
        switch (variant) {
            case 0:
                return FolderBrowserScreenKt.rerenderFolderBrowserScreen((MusicPlayerViewModel) this.primary, (V1.m_2) this.secondary, this.changedFlags, composer, changed);
            case 1:
                return HiddenSongsScreenKt.recomposeHiddenSongsScreen((MusicPlayerViewModel) this.primary, (V1.m_2) this.secondary, this.changedFlags, composer, changed);
            case 2:
                return HistoryScreenKt.RecomposeHistoryScreen((MusicPlayerViewModel) this.primary, (V1.m_2) this.secondary, this.changedFlags, composer, changed);
            default:
                return NowPlayingScreenKt.restrictedEndActionRow((String) this.primary, (String) this.secondary, this.changedFlags, composer, changed);
        }
    }
}
