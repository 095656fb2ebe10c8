/*
 * Routes a two-argument composable call (composer, change flags) to one of thirty static content
 * functions: the last history-screen contents, two lyrics-screen contents and a run of dashboard
 * labels and icons. The integer passed to the constructor is the only state and fixes the target.
 * invoke casts the arguments and returns the target's result unchanged. It continues the history
 * numbering where ComposableSlotRenderer's default branch stops.
 */
package com.lanlavan.music.ui.screens;

/**
 * Plain composable content of the history, lyrics and dashboard screens,
 * chosen by selector.
 */
public final class HistoryComposableRenderer implements T6.n_2 {
    /**
     * Values 0 to 28 each select an explicit case; every other value, negative included, goes to
     * the default.
     */
    public final int selector;

    public HistoryComposableRenderer(int selector) {
        this.selector = selector;
    }

    /**
     * Both arguments are cast before dispatch, so a composer that is not a T.n_2 or flags that are
     * not an Integer throw ClassCastException and no content function runs.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        switch (selector) {
            // Selector n from 0 to 4 gives history content number n plus twenty-three; for
            // example, 2 gives the twenty-fifth.
            case 0:
                return ComposableSingletons$HistoryScreenKt.twentyThirdHistoryContent((T.n_2)composer, (Integer)changed);
            case 1:
                return ComposableSingletons$HistoryScreenKt.twentyFourthHistoryContent((T.n_2)composer, (Integer)changed);
            case 2:
                return ComposableSingletons$HistoryScreenKt.twentyFifthHistoryContent((T.n_2)composer, (Integer)changed);
            case 3:
                return ComposableSingletons$HistoryScreenKt.twentySixthHistoryContent((T.n_2)composer, (Integer)changed);
            case 4:
                return ComposableSingletons$HistoryScreenKt.twentySeventhHistoryContent((T.n_2)composer, (Integer)changed);
            // Selectors 5 and 6 are the lyrics placeholder and its song-or-artist label.
            case 5:
                return ComposableSingletons$LyricsScreenKt.placeholderContent((T.n_2)composer, (Integer)changed);
            case 6:
                return ComposableSingletons$LyricsScreenKt.songOrArtistLabelContent((T.n_2)composer, (Integer)changed);
            // From 7 onward every target is a dashboard builder, mostly labels and icons going by
            // their names.
            case 7:
                return ComposableSingletons$MainDashboardKt.buildRenameSongLabel((T.n_2)composer, (Integer)changed);
            case 8:
                return ComposableSingletons$MainDashboardKt.buildSongTitleLabel((T.n_2)composer, (Integer)changed);
            case 9:
                return ComposableSingletons$MainDashboardKt.buildEmptyContent((T.n_2)composer, (Integer)changed);
            case 10:
                return ComposableSingletons$MainDashboardKt.buildPlayNextLabel((T.n_2)composer, (Integer)changed);
            case 11:
                return ComposableSingletons$MainDashboardKt.buildSessionIcon((T.n_2)composer, (Integer)changed);
            case 12:
                return ComposableSingletons$MainDashboardKt.buildAddToQueueLabel((T.n_2)composer, (Integer)changed);
            case 13:
                return ComposableSingletons$MainDashboardKt.buildCacheIcon((T.n_2)composer, (Integer)changed);
            case 14:
                return ComposableSingletons$MainDashboardKt.buildEditMetadataLabel((T.n_2)composer, (Integer)changed);
            case 15:
                return ComposableSingletons$MainDashboardKt.buildFavoriteLabel((T.n_2)composer, (Integer)changed);
            case 16:
                return ComposableSingletons$MainDashboardKt.buildAddToPlaylistMenuLabel((T.n_2)composer, (Integer)changed);
            case 17:
                return ComposableSingletons$MainDashboardKt.buildCreatePlaylistButton((T.n_2)composer, (Integer)changed);
            case 18:
                return ComposableSingletons$MainDashboardKt.buildFallbackIcon((T.n_2)composer, (Integer)changed);
            case 19:
                return ComposableSingletons$MainDashboardKt.buildShareTrackLabel((T.n_2)composer, (Integer)changed);
            case 20:
                return ComposableSingletons$MainDashboardKt.buildShareIcon((T.n_2)composer, (Integer)changed);
            case 21:
                return ComposableSingletons$MainDashboardKt.buildRenameLabel((T.n_2)composer, (Integer)changed);
            case 22:
                return ComposableSingletons$MainDashboardKt.buildSlotContent((T.n_2)composer, (Integer)changed);
            case 23:
                return ComposableSingletons$MainDashboardKt.buildResetNameLabel((T.n_2)composer, (Integer)changed);
            case 24:
                return ComposableSingletons$MainDashboardKt.buildIconContent((T.n_2)composer, (Integer)changed);
            case 25:
                return ComposableSingletons$MainDashboardKt.buildTitleLabel((T.n_2)composer, (Integer)changed);
            case 26:
                return ComposableSingletons$MainDashboardKt.buildHideTrackLabel((T.n_2)composer, (Integer)changed);
            case 27:
                return ComposableSingletons$MainDashboardKt.buildIconFromV((T.n_2)composer, (Integer)changed);
            case 28:
                return ComposableSingletons$MainDashboardKt.buildDeletePermanentlyLabel((T.n_2)composer, (Integer)changed);
            // Anything above 28 or below 0 renders buildLastSlotContent, so a mistyped selector
            // shows dashboard content instead of failing.
            default:
                return ComposableSingletons$MainDashboardKt.buildLastSlotContent((T.n_2)composer, (Integer)changed);
        }
    }
}
