/*
 * Three-argument content callback that pairs a long id with either a list or a ScanProgress. It
 * forwards both, plus the call arguments cast to B.c_2, T.n_2 and Integer, to one of three screen
 * functions.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.data.model.ScanProgress;

import java.util.List;

/**
 * Row content; {@code items} holds a list for kinds 0 and 1 and a {@link ScanProgress} otherwise.
 */
public final class ListContentFn implements T6.o_2 {
    public final int kind;
    public final Object items;
    public final long id;

    /**
     * Callers must pass 0 or 1 as kind here, because for any other kind invoke casts items to
     * ScanProgress.
     */
    public ListContentFn(int kind, long id, List items) {
        this.kind = kind;
        this.items = items;
        this.id = id;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        switch (kind) {
            case 0:
                return FolderBrowserScreenKt.folderSectionHeader((List) items, id, (B.c_2) o, (T.n_2) o2, (Integer) o3);
            case 1:
                return FolderBrowserScreenKt.songSectionHeader((List) items, id, (B.c_2) o, (T.n_2) o2, (Integer) o3);
            default:
                return MainDashboardKt.scanProgressRowContent(id, (ScanProgress) items, (B.c_2) o, (T.n_2) o2, (Integer) o3);
        }
    }

    /**
     * Fixes kind at 2, so the stored ScanProgress always reaches the default branch.
     */
    public ListContentFn(long id, ScanProgress scanProgress) {
        this.kind = 2;
        this.items = scanProgress;
        this.id = id;
    }
}
