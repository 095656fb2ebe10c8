/*
 * Carries the full argument set for one of two dashboard functions and calls it later through the
 * two-argument invoke of T6.n_2. Each of the two constructors fixes variant: 0 selects
 * dashboardTabContent and 1 selects dashboardScreenContent. Each constructor's parameter order
 * matches the order its function expects. Several fields are declared with a wider type, F6.e_2 or
 * Object, so both constructors can fill them with different types, and invoke casts each one back
 * to the type its own constructor took. Because variant is final and only these two constructors
 * set it, each branch reads only values its matching constructor stored, which keeps those casts
 * from failing.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.data.model.ScanProgress;
import com.lanlavan.music.data.model.Song;

import java.util.List;

public final class MainDashboardDispatcher implements T6.n_2 {
    // 0 forwards to dashboardTabContent, anything else to dashboardScreenContent.
    public final int variant;
    public final int selectedTab;
    public final List songs;
    public final List queue;
    public final List recentPlaylists;
    // A String title for variant 0, a folder List for variant 1.
    public final Object foldersOrTitle;
    /**
     * Holds a T6.k_2 from the variant-0 constructor and a T6.n_2 from the variant-1 constructor,
     * so both must be assignable to F6.e_2.
     */
    public final F6.e_2 onSelect;
    public final T6.k_2 onPlay;
    /**
     * Typed T6.a_2 in both constructors, so invoke passes it without a cast.
     */
    public final T6.a_2 onLongClick;
    public final T6.k_2 onShuffle;
    /**
     * onNext, onPause and onSeek each hold a T6.k_2 for variant 0 and a T6.a_2 for variant 1, and
     * invoke casts them to one or the other by branch.
     */
    public final F6.e_2 onNext;
    public final F6.e_2 onPause;
    public final F6.e_2 onSeek;
    public final T6.k_2 onRepeat;
    public final T6.k_2 onDelete;
    public final T6.k_2 onShare;
    public final T6.k_2 onPrevious;
    public final T6.k_2 onAddToEnd;
    public final T6.k_2 onMoveToTopClick;
    public final T6.k_2 onMoveToBottomClick;
    public final T6.k_2 onSelectAsNextClick;
    public final T6.k_2 onMarkSeparatorClick;
    public final T6.k_2 onRemove;
    public final Song song;
    public final boolean isPlaying;
    public final boolean isLoading;
    // A callback for variant 0, a ScanProgress for variant 1.
    public final Object progress;
    /**
     * Like the three callbacks above, this holds a T6.k_2 for variant 0 and a T6.a_2 for variant
     * 1.
     */
    public final F6.e_2 actionContent;
    /**
     * The four flag words are passed through unchanged, after all data and callbacks and before
     * the composer and the int that invoke receives.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;
    public final int changedFlags3;

    /**
     * Fixes variant 0. The title is the third parameter here and selectedTab the sixth, whereas
     * the variant-1 constructor puts selectedTab first. Both constructors take long runs of T6.k_2
     * callbacks, so swapping two of them still compiles and shows up only as the wrong action
     * firing.
     */
    public MainDashboardDispatcher(
            List songs,
            List queue,
            String title,
            List recentPlaylists,
            boolean isPlaying,
            int selectedTab,
            T6.k_2 onPlay,
            T6.k_2 onShuffle,
            T6.k_2 onRepeat,
            T6.k_2 onDelete,
            T6.k_2 onShare,
            T6.k_2 onPrevious,
            T6.a_2 onLongClick,
            T6.k_2 onAddToEnd,
            T6.k_2 onMoveToTopClick,
            T6.k_2 onMoveToBottomClick,
            T6.k_2 onSelectAsNextClick,
            T6.k_2 onMarkSeparatorClick,
            T6.k_2 onRemove,
            T6.k_2 onSelect,
            T6.k_2 onNext,
            T6.k_2 onPause,
            T6.k_2 onSeek,
            T6.k_2 progress,
            T6.k_2 actionContent,
            Song song,
            boolean isLoading,
            int changedFlags,
            int changedFlags1,
            int changedFlags2,
            int changedFlags3) {
        this.variant = 0;
        this.songs = songs;
        this.queue = queue;
        this.foldersOrTitle = title;
        this.recentPlaylists = recentPlaylists;
        this.isPlaying = isPlaying;
        this.selectedTab = selectedTab;
        this.onPlay = onPlay;
        this.onShuffle = onShuffle;
        this.onRepeat = onRepeat;
        this.onDelete = onDelete;
        this.onShare = onShare;
        this.onPrevious = onPrevious;
        this.onLongClick = onLongClick;
        this.onAddToEnd = onAddToEnd;
        this.onMoveToTopClick = onMoveToTopClick;
        this.onMoveToBottomClick = onMoveToBottomClick;
        this.onSelectAsNextClick = onSelectAsNextClick;
        this.onMarkSeparatorClick = onMarkSeparatorClick;
        this.onRemove = onRemove;
        this.onSelect = onSelect;
        this.onNext = onNext;
        this.onPause = onPause;
        this.onSeek = onSeek;
        this.progress = progress;
        this.actionContent = actionContent;
        this.song = song;
        this.isLoading = isLoading;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    /**
     * Fixes variant 1. It stores the folder list in foldersOrTitle and the ScanProgress in
     * progress, fields that the variant-0 constructor fills with a String and a callback.
     */
    public MainDashboardDispatcher(
            int selectedTab,
            List songs,
            List queue,
            List recentPlaylists,
            List folders,
            T6.n_2 onSelect,
            T6.k_2 onPlay,
            T6.a_2 onLongClick,
            T6.k_2 onShuffle,
            T6.a_2 onNext,
            T6.a_2 onPause,
            T6.a_2 onSeek,
            T6.k_2 onRepeat,
            T6.k_2 onDelete,
            T6.k_2 onShare,
            T6.k_2 onPrevious,
            T6.k_2 onAddToEnd,
            T6.k_2 onMoveToTopClick,
            T6.k_2 onMoveToBottomClick,
            T6.k_2 onSelectAsNextClick,
            T6.k_2 onMarkSeparatorClick,
            T6.k_2 onRemove,
            Song song,
            boolean isPlaying,
            boolean isLoading,
            ScanProgress scanProgress,
            T6.a_2 actionContent,
            int changedFlags,
            int changedFlags1,
            int changedFlags2,
            int changedFlags3) {
        this.variant = 1;
        this.selectedTab = selectedTab;
        this.songs = songs;
        this.queue = queue;
        this.recentPlaylists = recentPlaylists;
        this.foldersOrTitle = folders;
        this.onSelect = onSelect;
        this.onPlay = onPlay;
        this.onLongClick = onLongClick;
        this.onShuffle = onShuffle;
        this.onNext = onNext;
        this.onPause = onPause;
        this.onSeek = onSeek;
        this.onRepeat = onRepeat;
        this.onDelete = onDelete;
        this.onShare = onShare;
        this.onPrevious = onPrevious;
        this.onAddToEnd = onAddToEnd;
        this.onMoveToTopClick = onMoveToTopClick;
        this.onMoveToBottomClick = onMoveToBottomClick;
        this.onSelectAsNextClick = onSelectAsNextClick;
        this.onMarkSeparatorClick = onMarkSeparatorClick;
        this.onRemove = onRemove;
        this.song = song;
        this.isPlaying = isPlaying;
        this.isLoading = isLoading;
        this.progress = scanProgress;
        this.actionContent = actionContent;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        T.n_2 composer = (T.n_2) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        switch (this.variant) {
            case 0:
                // Arguments go in the variant-0 constructor's own parameter order. The title is
                // cast back to String, and six fields typed F6.e_2 or Object are cast to T6.k_2.
                return MainDashboardKt.dashboardTabContent(
                        this.songs,
                        this.queue,
                        (String) this.foldersOrTitle,
                        this.recentPlaylists,
                        this.isPlaying,
                        this.selectedTab,
                        this.onPlay,
                        this.onShuffle,
                        this.onRepeat,
                        this.onDelete,
                        this.onShare,
                        this.onPrevious,
                        this.onLongClick,
                        this.onAddToEnd,
                        this.onMoveToTopClick,
                        this.onMoveToBottomClick,
                        this.onSelectAsNextClick,
                        this.onMarkSeparatorClick,
                        this.onRemove,
                        (T6.k_2) this.onSelect,
                        (T6.k_2) this.onNext,
                        (T6.k_2) this.onPause,
                        (T6.k_2) this.onSeek,
                        (T6.k_2) this.progress,
                        (T6.k_2) this.actionContent,
                        this.song,
                        this.isLoading,
                        this.changedFlags,
                        this.changedFlags1,
                        this.changedFlags2,
                        this.changedFlags3,
                        composer,
                        intValue);
            // Reached only when variant is 1, since no constructor sets any other value. Here
            // foldersOrTitle becomes a List, progress a ScanProgress and onSelect a T6.n_2, while
            // onNext, onPause, onSeek and actionContent become T6.a_2.
            default:
                return MainDashboardKt.dashboardScreenContent(
                        this.selectedTab,
                        this.songs,
                        this.queue,
                        this.recentPlaylists,
                        (List) this.foldersOrTitle,
                        (T6.n_2) this.onSelect,
                        this.onPlay,
                        this.onLongClick,
                        this.onShuffle,
                        (T6.a_2) this.onNext,
                        (T6.a_2) this.onPause,
                        (T6.a_2) this.onSeek,
                        this.onRepeat,
                        this.onDelete,
                        this.onShare,
                        this.onPrevious,
                        this.onAddToEnd,
                        this.onMoveToTopClick,
                        this.onMoveToBottomClick,
                        this.onSelectAsNextClick,
                        this.onMarkSeparatorClick,
                        this.onRemove,
                        this.song,
                        this.isPlaying,
                        this.isLoading,
                        (ScanProgress) this.progress,
                        (T6.a_2) this.actionContent,
                        this.changedFlags,
                        this.changedFlags1,
                        this.changedFlags2,
                        this.changedFlags3,
                        composer,
                        intValue);
        }
    }
}
