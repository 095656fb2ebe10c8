/*
 * A two-argument callback that renders a title or song, chosen by selector, from one captured
 * value typed as Object.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.data.model.Song;

public final class ScreenContentLambda implements T6.n_2 {
    public final int $switch;
    public final Object p1;

    public ScreenContentLambda(Object p1, int $switch) {
        this.$switch = $switch;
        this.p1 = p1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // 0 and 1 cast p1 to String for the category and history titles. Any other value casts it
        // to Song, so p1's type must match the selector.
        switch (this.$switch) {
            case 0:
                return CategoryDetailScreenKt.categoryTitleContent((String) this.p1, (T.n_2) obj, ((Integer) obj2).intValue());
            case 1:
                return HistoryScreenKt.historyTitleContent((String) this.p1, (T.n_2) obj, ((Integer) obj2).intValue());
            default:
                return MainDashboardKt.songContent((Song) this.p1, (T.n_2) obj, ((Integer) obj2).intValue());
        }
    }
}
