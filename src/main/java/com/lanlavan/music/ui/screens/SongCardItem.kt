/*
 * Draws one playlist song as a clickable Card, picked from items by the index the lazy list passes
 * in. The card's colors, elevation and border come from the instance. Its body is drawn by
 * SongCardContent, which receives the remove callback and the text colors. A tap on the card goes
 * to a remembered PlaySongAction.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lanlavan.music.data.model.Song

/** One song card in the playlist detail list; a click on the card plays the song. */
class SongCardItem(
    val items: List<Song>,
    val cardBg: Color,
    val isLight: Boolean,
    val onPlaySong: (Song) -> Unit,
    val cardBorder: BorderStroke?,
    val onRemoveSong: (Song) -> Unit,
    val textColor: Color,
    val subTextColor: Color
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] throws for an index outside the list, so the item count given to the list
        // must equal items.size.
        val song = items[index]
        val shape = RoundedCornerShape(12.dp)
        val colors = CardDefaults.cardColors(containerColor = cardBg)
        // The light theme gets a 4.dp shadow; otherwise the elevation is 0.dp, so the card shows
        // no shadow.
        val elevation = CardDefaults.cardElevation(defaultElevation = if (isLight) 4.dp else 0.dp)
        val modifier = Modifier.fillMaxWidth(1f)
        // The action is rebuilt only when onPlaySong or the song changes, so the clickable keeps a
        // stable lambda across recompositions.
        val onClick = remember(onPlaySong, song) { PlaySongAction(onPlaySong, song) }
        Card(
            modifier = modifier.clickable(onClick = onClick),
            shape = shape,
            colors = colors,
            elevation = elevation,
            border = cardBorder
        ) {
            // A new SongCardContent is built on each recomposition and is drawn with the Card's
            // ColumnScope as its receiver.
            SongCardContent(song, onRemoveSong, textColor, subTextColor).invoke(this)
        }
    }
}
