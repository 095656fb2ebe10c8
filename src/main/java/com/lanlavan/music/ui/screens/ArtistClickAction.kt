/*
 * Wraps a callback and an artist name into a no-argument click action.
 */
package com.lanlavan.music.ui.screens

private class ArtistClickAction(
    private val onArtistClick: (String) -> Unit,
    private val artistName: String
) : () -> Unit {
    override fun invoke() {
        onArtistClick(artistName)
    }
}
