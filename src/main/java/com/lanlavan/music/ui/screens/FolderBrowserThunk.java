/*
 * Holds a folder's contents, the view model and one state object so that a no-argument invoke()
 * can start playback of that folder, in order for variant 0 and shuffled for every other variant.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class FolderBrowserThunk implements T6.a_2 {

    // Selects which call invoke() makes.
    public final int variant;

    public final FolderContents folderContents;

    public final MusicPlayerViewModel viewModel;

    /**
     * Passed along unchanged to both playback calls.
     */
    public final c0_2 state;

    public FolderBrowserThunk(FolderContents folderContents, MusicPlayerViewModel viewModel, c0_2 state, int variant) {
        this.variant = variant;
        this.folderContents = folderContents;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return FolderBrowserScreenKt.playFolder(this.folderContents, this.viewModel, this.state);
            default:
                return FolderBrowserScreenKt.playFolderShuffled(this.folderContents, this.viewModel, this.state);
        }
    }
}
