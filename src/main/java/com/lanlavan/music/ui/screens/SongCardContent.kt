/*
 * Lays out one song card's body as a single row: the album art, a text column, and a delete
 * button. It is called from inside a Card's column scope. Both the title and the artist are cut to
 * one line. The delete button passes its song to onRemoveSong through a remembered
 * RemoveSongAction.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.components.PremiumAlbumArt

/** Content of a song card in a playlist: album art, title and artist, and a remove button. */
internal class SongCardContent(
    val song: Song,
    val onRemoveSong: (Song) -> Unit,
    val textColor: Color,
    val subTextColor: Color
) {
    @Composable
    operator fun invoke(card: ColumnScope) {
        // The 8.dp padding sits inside the card, around the whole row.
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Animation of the fallback art is turned off for these list cards.
            PremiumAlbumArt(song = song, size = 48.dp, corner = 12.dp, isFallbackAnimating = false)
            Spacer(Modifier.width(12.dp))
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                // The title is shown from titleToShow, not from the raw title field, and long text
                // ends in an ellipsis.
                Text(
                    text = song.titleToShow,
                    color = textColor,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = song.artist,
                    color = subTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // remember returns the same action object for as long as both onRemoveSong and song
            // are equal, so IconButton gets a stable onClick; a change to either key builds a new
            // action.
            val onClick = remember(onRemoveSong, song) { RemoveSongAction(onRemoveSong, song) }
            IconButton(onClick = onClick) {
                Icon(imageVector = Icons.Default.Delete, contentDescription = null)
            }
        }
    }
}
