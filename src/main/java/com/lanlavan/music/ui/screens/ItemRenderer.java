/*
 * Draws the back navigation button for the category detail, hidden songs or history screen from a
 * stored navigation object and colour; the variant picks the screen.
 */
package com.lanlavan.music.ui.screens;

public final class ItemRenderer implements T6.n_2 {

    // Selects which call invoke() makes.
    public final int variant;

    public final V1.m_2 navController;

    public final long color;

    public ItemRenderer(V1.m_2 navController, long color, int variant) {
        this.variant = variant;
        this.navController = navController;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        T.n_2 composer = (T.n_2) composerArg;
        int changed = ((Integer) changedArg).intValue();
        // Variants 0 and 1 are explicit, and 2 and every other value go to the history button. The
        // composer and change mask from the caller pass straight through.
        switch (variant) {
            case 0:
                return CategoryDetailScreenKt.drawBackButton(this.navController, this.color, composer, changed);
            case 1:
                return HiddenSongsScreenKt.navigationIconContent(this.navController, this.color, composer, changed);
            default:
                return HistoryScreenKt.BackNavButton(this.navController, this.color, composer, changed);
        }
    }
}
