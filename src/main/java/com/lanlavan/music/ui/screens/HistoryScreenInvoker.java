/*
 * Captures twenty-one values of the history screen and hands them back all at once when invoke
 * runs with three untyped arguments. The constructor only stores its parameters into final fields.
 * invoke casts its arguments to A.W_2, T.n_2 and an unboxed Integer, then calls
 * HistoryScreenKt.historyListContent with every field in declaration order followed by those three
 * values. Nothing is copied or checked on the way in, so the list, map and formatters given here
 * are the same objects the list content later reads.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;
import T.c0_2;

import android.content.Context;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * Implements the three-argument invoke of T6.o_2, so a caller that holds only that interface can
 * still reach historyListContent with the captured values.
 */
public final class HistoryScreenInvoker implements T6.o_2 {
    public final List items;
    public final boolean restoreLastScroll;
    public final MusicPlayerViewModel viewModel;
    public final long accentColor;
    public final Map songMap;
    /**
     * Declared as W0_2, yet the constructor takes a c0_2 for this field and for patternRegexState
     * and processingState, so a c0_2 must be assignable to W0_2 for this class to compile.
     */
    public final W0_2 formattedStringState;
    public final Context context;
    public final W0_2 patternRegexState;
    public final V1.m_2 navController;
    public final SimpleDateFormat dateFormat;
    public final SimpleDateFormat timeFormat;
    public final c0_2 songForPlaylist;
    public final long secondaryColor;
    public final W0_2 processingState;
    public final d0.p_2 selectionManager;
    public final c0_2 songForRemove;
    public final T6.n_2 itemContent;
    public final c0_2 songForEditor;
    public final c0_2 showHistoryMenu;
    public final c0_2 showDateHeaders;
    public final c0_2 selectedSong;

    public HistoryScreenInvoker(
            List items,
            boolean restoreLastScroll,
            MusicPlayerViewModel viewModel,
            long accentColor,
            Map songMap,
            c0_2 formattedStringState,
            Context context,
            c0_2 patternRegexState,
            V1.m_2 navController,
            SimpleDateFormat dateFormat,
            SimpleDateFormat timeFormat,
            c0_2 songForPlaylist,
            long secondaryColor,
            c0_2 processingState,
            d0.p_2 selectionManager,
            c0_2 songForRemove,
            T6.n_2 itemContent,
            c0_2 songForEditor,
            c0_2 showHistoryMenu,
            c0_2 showDateHeaders,
            c0_2 selectedSong) {
        this.items = items;
        this.restoreLastScroll = restoreLastScroll;
        this.viewModel = viewModel;
        this.accentColor = accentColor;
        this.songMap = songMap;
        this.formattedStringState = formattedStringState;
        this.context = context;
        this.patternRegexState = patternRegexState;
        this.navController = navController;
        this.dateFormat = dateFormat;
        this.timeFormat = timeFormat;
        this.songForPlaylist = songForPlaylist;
        this.secondaryColor = secondaryColor;
        this.processingState = processingState;
        this.selectionManager = selectionManager;
        this.songForRemove = songForRemove;
        this.itemContent = itemContent;
        this.songForEditor = songForEditor;
        this.showHistoryMenu = showHistoryMenu;
        this.showDateHeaders = showDateHeaders;
        this.selectedSong = selectedSong;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        A.W_2 scope = (A.W_2) scopeArg;
        T.n_2 composer = (T.n_2) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        return HistoryScreenKt.historyListContent(
                this.items,
                this.restoreLastScroll,
                this.viewModel,
                this.accentColor,
                this.songMap,
                this.formattedStringState,
                this.context,
                this.patternRegexState,
                this.navController,
                this.dateFormat,
                this.timeFormat,
                this.songForPlaylist,
                this.secondaryColor,
                this.processingState,
                this.selectionManager,
                this.songForRemove,
                this.itemContent,
                this.songForEditor,
                this.showHistoryMenu,
                this.showDateHeaders,
                this.selectedSong,
                scope, composer, intValue);
    }
}
