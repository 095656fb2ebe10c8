/*
 * Gives every position a `null` content type, while the lookup still throws for bad positions.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

class QueueSongTypeLambda(
    private val items: List<Song>,
) : (Any?) -> Any? {
    override fun invoke(position: Any?): Any? {
        items[(position as Number).toInt()]
        return null
    }
}
