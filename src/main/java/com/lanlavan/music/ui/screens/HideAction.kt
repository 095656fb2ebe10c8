/*
 * Binds one song to the hide callback, giving a no-argument handler that calls onHide(song).
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

class HideAction(private val onHide: (Song) -> Unit, private val song: Song) : () -> Unit {
    override fun invoke() { onHide(song) }
}
