/*
 * Captures the arguments for one of two MainDashboardKt functions and calls it when invoked with
 * one argument. The two constructors fill the same fields with different types and meanings, so
 * the field names fit only some of the stored values. For example, in mode 0 libraryItems holds an
 * H_2, while durationMs and offsetMs hold the second and third longs. invoke picks the target by
 * switchingPages and casts each Object field back to the type its constructor stored.
 */
package com.lanlavan.music.ui.screens;

import B.x_2;

import java.util.List;

import o0.d_2;

import u.H_2;

// One-argument dashboard lambda; switchingPages selects the drawing or the list content function.
public final class DashboardStateLambda implements T6.k_2 {
    /**
     * Set to 0 by the first constructor and 1 by the second; any nonzero value selects
     * itemsBoxContent.
     */
    public final int switchingPages;
    public final Object libraryItems;
    public final long offset;
    public final boolean currentLineIndex;
    public final Object libraryItemPath;
    public final Object listState;
    public final Object onSelect;
    public final long durationMs;
    public final long offsetMs;

    /**
     * Mode 0, for animatedDrawContent: the boolean and the three longs pass through in order, then
     * the four H_2 values go to libraryItems, libraryItemPath, listState and onSelect.
     */
    public DashboardStateLambda(boolean currentLineIndex, long offset, long durationMs, long offsetMs, H_2 currentLineIndex2, H_2 libraryItemPath, H_2 listState, H_2 playlistItems) {
        this.switchingPages = 0;
        this.currentLineIndex = currentLineIndex;
        this.offset = offset;
        this.durationMs = durationMs;
        this.offsetMs = offsetMs;
        this.libraryItems = currentLineIndex2;
        this.libraryItemPath = libraryItemPath;
        this.listState = listState;
        this.onSelect = playlistItems;
    }

    /**
     * Mode 1, for itemsBoxContent: parameter names do not match the fields they fill. For example,
     * the T6.k_2 named listState lands in libraryItemPath, and the long named libraryItems2 lands
     * in offsetMs.
     */
    public DashboardStateLambda(List libraryItems, long offset, boolean libraryItemPath, T6.k_2 listState, v.u_2 onSelect, T6.k_2 durationMs, long offsetMs, long libraryItems2) {
        this.switchingPages = 1;
        this.libraryItems = libraryItems;
        this.offset = offset;
        this.currentLineIndex = libraryItemPath;
        this.libraryItemPath = listState;
        this.listState = onSelect;
        this.onSelect = durationMs;
        this.durationMs = offsetMs;
        this.offsetMs = libraryItems2;
    }

    @Override
    public final Object invoke(Object p0) {
        if (switchingPages != 0) {
            return MainDashboardKt.itemsBoxContent((List) libraryItems, offset, currentLineIndex, (T6.k_2) libraryItemPath, (v.u_2) listState, (T6.k_2) onSelect, durationMs, offsetMs, (x_2) p0);
        } else {
            // Here p0 must be a d_2, and in the other branch an x_2; an argument of the wrong type
            // throws ClassCastException.
            return MainDashboardKt.animatedDrawContent(currentLineIndex, offset, durationMs, offsetMs, (H_2) libraryItems, (H_2) libraryItemPath, (H_2) listState, (H_2) onSelect, (d_2) p0);
        }
    }
}
