/*
 * Captures a label, a one-argument callback and a long id. On each composable call it passes them,
 * with the composer and flags, to one of two dashboard functions: selector 0 picks the first and
 * any other value the second.
 */
package com.lanlavan.music.ui.screens;

/**
 * Composable content built from a label, a callback and an id.
 */
public final class LabelledSongComposable implements T6.n_2 {
    public final String label;
    public final T6.k_2 onSelect;
    public final long id;
    public final int selector;

    public LabelledSongComposable(String label, T6.k_2 onSelect, long id, int selector) {
        this.selector = selector;
        this.label = label;
        this.onSelect = onSelect;
        this.id = id;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        switch (selector) {
            case 0:
                return MainDashboardKt.firstLabelledContent(label, onSelect, id, (T.n_2)composer, (Integer)changed);
            default:
                return MainDashboardKt.secondLabelledContent(label, onSelect, id, (T.n_2)composer, (Integer)changed);
        }
    }
}
