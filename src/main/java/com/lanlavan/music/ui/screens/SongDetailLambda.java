/*
 * A two-argument lambda that routes to one of four song-action functions by classId, reusing two
 * Object fields whose types depend on the variant. The eight-argument constructor takes an
 * explicit classId and stores a state value and a Song, which ids 0, 1 and 2 pass to the category,
 * folder and history playlist pickers. The seven-argument constructor fixes classId at 3 and
 * stores two Strings for drawSelectionActions.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;
import T.c0_2;

import android.content.Context;

import com.lanlavan.music.data.model.Song;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class SongDetailLambda implements T6.n_2 {
    public final int classId;
    // Holds a W0_2 state, or a String for the selection-actions variant
    public final Object stateOrText;
    public final MusicPlayerViewModel viewModel;
    public final Context context;
    // Holds a Song, or a String for the selection-actions variant
    public final Object songOrText;
    public final d0.p_2 selection;
    public final c0_2 dialogState;
    public final c0_2 targetState;

    /**
     * Both Strings go into the shared Object fields. Fixing classId at 3 sends this instance to
     * the default branch, which casts them back to String.
     */
    public SongDetailLambda(d0.p_2 selection, MusicPlayerViewModel viewModel, String stateOrText, String songOrText, Context context, c0_2 dialogState, c0_2 targetState) {
        this.classId = 3;
        this.selection = selection;
        this.viewModel = viewModel;
        this.stateOrText = stateOrText;
        this.songOrText = songOrText;
        this.context = context;
        this.dialogState = dialogState;
        this.targetState = targetState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Cases 0 to 2 cast stateOrText to W0_2 and songOrText to Song, and the default branch
        // casts both to String. The stored types must therefore match the branch that classId
        // picks, or the cast throws ClassCastException.
        switch (this.classId) {
            case 0:
                return CategoryDetailScreenKt.showPlaylistList((W0_2) this.stateOrText, this.viewModel, this.context, (Song) this.songOrText, this.selection, this.dialogState, this.targetState, (T.n_2) obj, ((Integer) obj2).intValue());
            case 1:
                return FolderBrowserScreenKt.playlistPickerContent((W0_2) this.stateOrText, this.viewModel, this.context, (Song) this.songOrText, this.selection, this.dialogState, this.targetState, (T.n_2) obj, ((Integer) obj2).intValue());
            case 2:
                return HistoryScreenKt.PlaylistPickerList((W0_2) this.stateOrText, this.viewModel, this.context, (Song) this.songOrText, this.selection, this.dialogState, this.targetState, (T.n_2) obj, ((Integer) obj2).intValue());
            default:
                return CategoryDetailScreenKt.drawSelectionActions(this.selection, this.viewModel, (String) this.stateOrText, (String) this.songOrText, this.context, this.dialogState, this.targetState, (T.n_2) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * This constructor stores a c0_2 and a Song. Only ids 0, 1 and 2 lead to branches that cast
     * those fields to matching types.
     */
    public SongDetailLambda(c0_2 stateOrText, MusicPlayerViewModel viewModel, Context context, Song song, d0.p_2 selection, c0_2 dialogState, c0_2 targetState, int classId) {
        this.classId = classId;
        this.stateOrText = stateOrText;
        this.viewModel = viewModel;
        this.context = context;
        this.songOrText = song;
        this.selection = selection;
        this.dialogState = dialogState;
        this.targetState = targetState;
    }
}
