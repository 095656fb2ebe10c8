/*
 * Maps an integer index to one of thirty fixed label or button functions from two screens and
 * calls it with the two invoke arguments. Indices 0 to 17 address CategoryDetailScreen entries,
 * and 18 onward address FolderBrowserScreen entries, so one class covers every slot and callers
 * need only keep the index. No state besides the index is held, so instances with equal kind
 * behave identically.
 */
package com.lanlavan.music.ui.screens;

public final class ComposableSingletonsFunction implements T6.n_2 {
    /**
     * Fixed at construction and never changed; the same value is dispatched on every invoke.
     */
    public final int kind;

    public ComposableSingletonsFunction(int component) {
        this.kind = component;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Each branch casts the first argument to T.n_2 and unboxes the second as an Integer. A
        // null second argument throws NullPointerException before any label function runs.
        switch (this.kind) {
            case 0: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                // Index 0 starts the category-detail block. Its first twelve entries, 0 to 11,
                // line up one for one and in the same order with the folder-browser entries 18 to
                // 29.
                return ComposableSingletons$CategoryDetailScreenKt.trackNumberLabel(composer, $changed);
            }
            // Case numbers act as stable identifiers. Inserting or reordering a case would shift
            // what every later stored index renders.
            case 1: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$CategoryDetailScreenKt.renameSongLabel(composer, $changed);
            }
            case 2: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$CategoryDetailScreenKt.songTitleLabel(composer, $changed);
            }
            case 3: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$CategoryDetailScreenKt.deleteSongLabel(composer, $changed);
            }
            case 4: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                // Example of the offset: kind 22 minus 18 gives 4, so the folder browser's
                // deleteConfirmationText sits at the same position as this category entry.
                return ComposableSingletons$CategoryDetailScreenKt.deleteConfirmText(composer, $changed);
            }
            case 5: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$CategoryDetailScreenKt.addToPlaylistLabel(composer, $changed);
            }
            case 6: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$CategoryDetailScreenKt.playSelectedButton(composer, $changed);
            }
            case 7: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$CategoryDetailScreenKt.queueSelectedButton(composer, $changed);
            }
            case 8: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$CategoryDetailScreenKt.addSelectedToPlaylistButton(composer, $changed);
            }
            case 9: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$CategoryDetailScreenKt.favoriteSelectedButton(composer, $changed);
            }
            case 10: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$CategoryDetailScreenKt.clearSelectionButton(composer, $changed);
            }
            case 11: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                // This is the last category entry with a folder-browser twin; its counterpart is
                // the default branch, reached by 29.
                return ComposableSingletons$CategoryDetailScreenKt.emptyRowContent(composer, $changed);
            }
            case 12: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                // Indices 12 through 17 form a run of field labels that exists only for the
                // category screen; no folder-browser index maps to them.
                return ComposableSingletons$CategoryDetailScreenKt.editMetadataLabel(composer, $changed);
            }
            case 13: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$CategoryDetailScreenKt.titleLabel(composer, $changed);
            }
            case 14: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$CategoryDetailScreenKt.artistLabel(composer, $changed);
            }
            case 15: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$CategoryDetailScreenKt.albumLabel(composer, $changed);
            }
            case 16: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$CategoryDetailScreenKt.genreLabel(composer, $changed);
            }
            case 17: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$CategoryDetailScreenKt.yearLabel(composer, $changed);
            }
            case 18: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                // The folder-browser block begins here at 18, matching index 0 above.
                return ComposableSingletons$FolderBrowserScreenKt.trackNumberLabel(composer, $changed);
            }
            case 19: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$FolderBrowserScreenKt.renameSongLabel(composer, $changed);
            }
            case 20: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$FolderBrowserScreenKt.songTitleLabel(composer, $changed);
            }
            case 21: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$FolderBrowserScreenKt.deleteSongLabel(composer, $changed);
            }
            case 22: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$FolderBrowserScreenKt.deleteConfirmationText(composer, $changed);
            }
            case 23: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$FolderBrowserScreenKt.addToPlaylistLabel(composer, $changed);
            }
            case 24: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$FolderBrowserScreenKt.playSelectedButton(composer, $changed);
            }
            case 25: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$FolderBrowserScreenKt.queueSelectedButton(composer, $changed);
            }
            case 26: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                // Index 26 mirrors 8, 27 mirrors 9 and 28 mirrors 10, keeping the same order as
                // the category entries.
                return ComposableSingletons$FolderBrowserScreenKt.addSelectedToPlaylistButton(composer, $changed);
            }
            case 27: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$FolderBrowserScreenKt.favoriteSelectedButton(composer, $changed);
            }
            case 28: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$FolderBrowserScreenKt.clearSelectionButton(composer, $changed);
            }
            // Catches 29 and also any out-of-range value, such as 30 or -1, so a bad index renders
            // the folder empty content instead of throwing.
            default: {
                T.n_2 composer = (T.n_2) p0;
                int $changed = ((Integer) p1).intValue();
                return ComposableSingletons$FolderBrowserScreenKt.emptyContent(composer, $changed);
            }
        }
    }
}
