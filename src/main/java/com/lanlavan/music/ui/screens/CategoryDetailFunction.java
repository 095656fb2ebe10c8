/*
 * Captures five header values and, on each three-argument invoke, passes them to
 * CategoryDetailScreenKt.categoryHeaderRow ahead of the call's own arguments.
 */
package com.lanlavan.music.ui.screens;

import B.c_2;

import java.util.List;

public final class CategoryDetailFunction implements T6.o_2 {
    public final long count;
    public final long duration;
    public final long id;
    public final List items;
    public final String title;

    /**
     * Values are stored by position and forwarded in this same order, so id receives the first
     * long whatever its parameter is called.
     */
    public CategoryDetailFunction(long durationMs, String artistName, long albumYear, List albums, long sleepSeconds) {
        this.id = durationMs;
        this.items = albums;
        this.title = artistName;
        this.count = albumYear;
        this.duration = sleepSeconds;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        c_2 $this$Row = (c_2) p0;
        T.n_2 it = (T.n_2) p1;
        // Unboxing throws NullPointerException if the third argument is null.
        int $changed = ((Integer) p2).intValue();
        return CategoryDetailScreenKt.categoryHeaderRow(
                this.id,
                this.items,
                this.title,
                this.count,
                this.duration,
                $this$Row,
                it,
                $changed);
    }
}
