/*
 * Dispatches a single argument to one of thirty key, mapping or event functions from the screen
 * files, picked by the branch given at construction. The instance captures nothing else, so the
 * branch number alone decides which function runs and what type the argument is cast to.
 */
package com.lanlavan.music.ui.dspstudio;

import L0.s_2;

import T6.k_2;

import com.lanlavan.music.data.model.HistoryEntry;
import com.lanlavan.music.data.model.Playlist;
import com.lanlavan.music.data.model.Song;
import com.lanlavan.music.player.dsp.DspPreset;
import com.lanlavan.music.player.lyrics.LrcLibResponse;
import com.lanlavan.music.ui.screens.CategoryDetailScreenKt;
import com.lanlavan.music.ui.screens.FolderBrowserScreenKt;
import com.lanlavan.music.ui.screens.HiddenSongsScreenKt;
import com.lanlavan.music.ui.screens.HistoryScreenKt;
import com.lanlavan.music.ui.screens.LyricsScreenKt;
import com.lanlavan.music.ui.screens.MainDashboardKt;

import java.util.List;

import m0.D_2;

/**
 * Single-argument callback that forwards its argument to one of the screens' key, mapping or event
 * functions, chosen by {@code branch}.
 */
public final class ScreenDispatchFunction implements k_2 {

    /**
     * The values 0 to 28 map to their own cases. Any other value, including a negative one, falls
     * to the default pop-exit offset.
     */
    public final int branch;

    public ScreenDispatchFunction(int branch) {
        this.branch = branch;
    }

    @Override
    public Object invoke(Object p1) {
        switch (branch) {
            // Each case casts p1 to the type its target takes, so an argument of another type
            // throws ClassCastException instead of reaching a different function.
            case 0: return DspStudioContainerKt.passthrough((Integer) p1);
            case 1: return PresetsStudioScreenKt.presetKey((DspPreset) p1);
            case 2: return CategoryDetailScreenKt.discNumberSortKey((Song) p1);
            case 3: return CategoryDetailScreenKt.trackNumberSortKey((Song) p1);
            // Integer cases such as this one pass the boxed value on without unboxing it, so a
            // null reaches the target as null instead of failing at the cast.
            case 4: return CategoryDetailScreenKt.echoInt((Integer) p1);
            case 5: return CategoryDetailScreenKt.echoIntAgain((Integer) p1);
            case 6: return FolderBrowserScreenKt.folderListKey((List) p1);
            case 7: return FolderBrowserScreenKt.stringItemKey((String) p1);
            case 8: return FolderBrowserScreenKt.songItemKey((Song) p1);
            case 9: return FolderBrowserScreenKt.itemIndexKey((Integer) p1);
            case 10: return FolderBrowserScreenKt.itemCountKey((Integer) p1);
            case 11: return HiddenSongsScreenKt.songKey((Song) p1);
            case 12: return HistoryScreenKt.echoFirstInt((Integer) p1);
            case 13: return HistoryScreenKt.echoSecondInt((Integer) p1);
            case 14: return HistoryScreenKt.historyEntryKey((HistoryEntry) p1);
            // Case 15 is the only case taking an s_2, and case 20 is the only one taking a D_2.
            // The rest take model types, strings, lists or Integers.
            case 15: return LyricsScreenKt.onLyricsLayout((s_2) p1);
            case 16: return LyricsScreenKt.lrcLibResponseKey((LrcLibResponse) p1);
            case 17: return LyricsScreenKt.onLrcLibResponseSelected((LrcLibResponse) p1);
            case 18: return MainDashboardKt.slideEnterOffset((Integer) p1);
            case 19: return MainDashboardKt.slideExitOffset((Integer) p1);
            case 20: return MainDashboardKt.configureLayer((D_2) p1);
            case 21: return MainDashboardKt.playlistKey((Playlist) p1);
            case 22: return MainDashboardKt.songKey((Song) p1);
            case 23: return MainDashboardKt.onSongSelected((Song) p1);
            case 24: return MainDashboardKt.onPlaylistSelected((Playlist) p1);
            case 25: return MainDashboardKt.textKey((String) p1);
            case 26: return MainDashboardKt.onTextSelected((String) p1);
            case 27: return MainDashboardKt.onSongOptions((Song) p1);
            case 28: return MainDashboardKt.popEnterOffset((Integer) p1);
            default: return MainDashboardKt.popExitOffset((Integer) p1);
        }
    }
}
