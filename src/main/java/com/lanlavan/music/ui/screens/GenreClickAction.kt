/*
 * Wraps a callback and a genre name into a no-argument click action.
 */
package com.lanlavan.music.ui.screens

private class GenreClickAction(
    private val onGenreClick: (String) -> Unit,
    private val genreName: String
) : () -> Unit {
    override fun invoke() {
        onGenreClick(genreName)
    }
}
