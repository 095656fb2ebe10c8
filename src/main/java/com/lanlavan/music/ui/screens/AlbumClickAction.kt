/*
 * Binds one album name to the album-click callback, giving a no-argument handler.
 */
package com.lanlavan.music.ui.screens

class AlbumClickAction(private val onAlbumClick: (String) -> Unit, private val albumName: String) : () -> Unit {
    override fun invoke() { onAlbumClick(albumName) }
}
