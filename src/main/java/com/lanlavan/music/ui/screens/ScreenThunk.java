/*
 * Zero-argument callback that stores a kind and four untyped slots, then casts the slots back and
 * calls one of six screen actions. Each dedicated constructor fixes its kind (5, 1, 2 or 4) and
 * fills the slots in the layout its branch expects. Kinds 0 and 3 come only from the general
 * constructor, whose caller must supply slot types that match the casts in invoke.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import android.content.Context;

import com.lanlavan.music.data.model.HistoryEntry;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

import java.util.List;

/**
 * One callback type shared by several screen actions; {@code kind} selects which one runs.
 */
public final class ScreenThunk implements T6.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Sets kind 5, which invoke handles in the default branch by calling launchDashboardRequest.
     */
    public ScreenThunk(Context context, String name, MusicPlayerViewModel viewModel, e.i_2 scope) {
        this.kind = 5;
        this.first = context;
        this.second = name;
        this.third = viewModel;
        this.fourth = scope;
    }

    /**
     * Arguments arrive in the order first, third, second, fourth rather than slot order. For kind
     * 3, first and third are the two DashboardTab values, second is the route string and fourth is
     * the V1.A_2.
     */
    public ScreenThunk(Object first, Object third, Object second, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
    }

    /**
     * Sets kind 1, storing the path string in first, the list in third, the c0_2 in second and the
     * V1.m_2 in fourth, which matches the casts in branch 1.
     */
    public ScreenThunk(String currentPath, List roots, V1.m_2 navController, c0_2 currentPathState) {
        this.kind = 1;
        this.first = currentPath;
        this.third = roots;
        this.fourth = navController;
        this.second = currentPathState;
    }

    /**
     * Sets kind 2, storing the entry in first, the view model in third, the c0_2 in second and the
     * Context in fourth.
     */
    public ScreenThunk(MusicPlayerViewModel viewModel, HistoryEntry entry, Context appContext, c0_2 onEntryRemoved) {
        this.kind = 2;
        this.first = entry;
        this.fourth = appContext;
        this.third = viewModel;
        this.second = onEntryRemoved;
    }

    /**
     * Sets kind 4. The three c0_2 arguments land in second, fourth and first, and branch 4 reads
     * them in that order, so commitDashboardStates receives them in their constructor order after
     * the view model.
     */
    public ScreenThunk(MusicPlayerViewModel viewModel, c0_2 song, c0_2 showRenameDialog, c0_2 imagePermissionLauncher) {
        this.kind = 4;
        this.third = viewModel;
        this.second = song;
        this.fourth = showRenameDialog;
        this.first = imagePermissionLauncher;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Kind 0 has no dedicated constructor, so the general one must put a d0.p_2 in first,
            // the view model in third, and c0_2 states in second and fourth.
            case 0:
        {
        c0_2 secondState = (c0_2) second;
        c0_2 fourthState = (c0_2) fourth;
        return FolderBrowserScreenKt.playSelectedSongs((d0.p_2) first, (MusicPlayerViewModel) third, secondState, fourthState);
        }
            case 1:
        {
        V1.m_2 navController = (V1.m_2) fourth;
        c0_2 pathState = (c0_2) second;
        return FolderBrowserScreenKt.navigateToParentFolder((String) first, (List) third, navController, pathState);
        }
            case 2:
        {
        Context context = (Context) fourth;
        c0_2 removedState = (c0_2) second;
        return HistoryScreenKt.removeEntryFromHistory((MusicPlayerViewModel) third, (HistoryEntry) first, context, removedState);
        }
            case 3:
        {
        String route = (String) second;
        V1.A_2 navController = (V1.A_2) fourth;
        return MainDashboardKt.navigateToDashboardTab((DashboardTab) first, (DashboardTab) third, route, navController);
        }
            case 4:
        {
        c0_2 fourthState = (c0_2) fourth;
        c0_2 firstState = (c0_2) first;
        return MainDashboardKt.commitDashboardStates((MusicPlayerViewModel) third, (c0_2) second, fourthState, firstState);
        }
            // Kind 5 and any other unmatched value land here. A general-constructor kind outside 0
            // to 4 must therefore still carry a Context, a String, a view model and an e.i_2.
            default:
        {
        MusicPlayerViewModel viewModel = (MusicPlayerViewModel) third;
        e.i_2 launcher = (e.i_2) fourth;
        return MainDashboardKt.launchDashboardRequest((Context) first, (String) second, viewModel, launcher);
        }
        }
    }
}
