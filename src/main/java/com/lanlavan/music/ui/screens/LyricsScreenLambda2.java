/*
 * Stores eleven values and, when invoked with one argument, passes them unchanged and in
 * constructor order to LyricsScreenKt.lyricsBoxContent, followed by that argument cast to x_2.
 */
package com.lanlavan.music.ui.screens;

import B.x_2;

import com.lanlavan.music.player.lyrics.DisplayMode;
import com.lanlavan.music.player.lyrics.SyncedLyrics;

// One-argument lambda forwarding the captured lyrics state to the lyrics screen content.
public final class LyricsScreenLambda2 implements T6.k_2 {
    /**
     * Field names do not describe their contents: showSettings holds the SyncedLyrics,
     * fontScalePercent is a boolean and lyrics is a T.a0_2. Match values to lyricsBoxContent by
     * position, not by name.
     */
    public final SyncedLyrics showSettings;
    public final boolean autoScroll;
    public final DisplayMode displayMode;
    public final long userOffset;
    public final long currentPosition;
    public final long activeLineIndex;
    public final long scrollSpeedPercent;
    public final boolean fontScalePercent;
    public final T6.k_2 showLyricsEditor;
    public final T.Z_2 settingsScrollState;
    public final T.a0_2 lyrics;

    /**
     * Argument order is the order lyricsBoxContent expects. Adding or reordering a value needs the
     * same change in the constructor, the fields and the forwarding call.
     */
    public LyricsScreenLambda2(SyncedLyrics showSettings, boolean autoScroll, DisplayMode displayMode, long userOffset, long currentPosition, long activeLineIndex, long scrollSpeedPercent, boolean fontScalePercent, T6.k_2 showLyricsEditor, T.Z_2 settingsScrollState, T.a0_2 lyrics) {
        this.showSettings = showSettings;
        this.autoScroll = autoScroll;
        this.displayMode = displayMode;
        this.userOffset = userOffset;
        this.currentPosition = currentPosition;
        this.activeLineIndex = activeLineIndex;
        this.scrollSpeedPercent = scrollSpeedPercent;
        this.fontScalePercent = fontScalePercent;
        this.showLyricsEditor = showLyricsEditor;
        this.settingsScrollState = settingsScrollState;
        this.lyrics = lyrics;
    }

    @Override
    public final Object invoke(Object p0) {
        // A p0 that is not an x_2 throws ClassCastException before lyricsBoxContent runs.
        return LyricsScreenKt.lyricsBoxContent(showSettings, autoScroll, displayMode, userOffset, currentPosition, activeLineIndex, scrollSpeedPercent, fontScalePercent, showLyricsEditor, settingsScrollState, lyrics, (x_2) p0);
    }
}
