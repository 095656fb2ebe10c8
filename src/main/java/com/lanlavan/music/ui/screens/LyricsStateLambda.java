/*
 * Keeps two W0_2 states and a mode. On invoke it passes both states and the argument, cast to
 * m0.D_2, to either NowPlayingScreenKt.nowPlayingScreenCallback or
 * LyricsScreenKt.animatedStateCallback.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;

import u.H_2;

// One-argument lambda over two states; switchingPages selects the lyrics or the now-playing callback.
public final class LyricsStateLambda implements T6.k_2 {
    public final int switchingPages;
    public final W0_2 currentArtworkUri;
    public final W0_2 currentLineIndex;

    /**
     * The mode comes from the caller: 0 selects the lyrics callback, and any other value the
     * now-playing one.
     */
    public LyricsStateLambda(W0_2 currentArtworkUri, W0_2 currentLineIndex, int switchingPages) {
        this.switchingPages = switchingPages;
        this.currentArtworkUri = currentArtworkUri;
        this.currentLineIndex = currentLineIndex;
    }

    @Override
    public final Object invoke(Object p0) {
        if (switchingPages != 0) {
            return NowPlayingScreenKt.nowPlayingScreenCallback(currentArtworkUri, currentLineIndex, (m0.D_2) p0);
        } else {
            // Mode 0 casts both states to H_2, so they must also be H_2 instances or the call
            // throws ClassCastException.
            return LyricsScreenKt.animatedStateCallback((H_2) currentArtworkUri, (H_2) currentLineIndex, (m0.D_2) p0);
        }
    }
}
