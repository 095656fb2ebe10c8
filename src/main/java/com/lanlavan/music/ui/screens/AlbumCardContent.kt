/*
 * Draws one album tile: a square rounded box with the album art, then the album name and a track
 * count below it. Every value it shows comes from the constructor fields, so the caller builds one
 * instance per album and calls it inside a card's column scope, which it receives as the card
 * argument.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.components.PremiumAlbumArt

class AlbumCardContent(private val cardBg: Color, private val albumName: String, private val textColor: Color, private val albumSongs: List<Song>, private val subTextColor: Color) {
    @Composable
    operator fun invoke(card: ColumnScope) {
        Column(modifier = Modifier.padding(12.dp)) {
            // fillMaxWidth with aspectRatio(1f) sets the height equal to the column's width, so
            // the art area is square on any card width. The clip comes before background, so the
            // fill is drawn inside the rounded corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(cardBg),
                contentAlignment = Alignment.Center
            ) {
                // The album cover is taken from its first track
                if (albumSongs.isNotEmpty()) {
                    PremiumAlbumArt(albumSongs.first(), Modifier, 140.dp, 12.dp, false)
                } else {
                    // An empty album has no first track, so null is passed in place of a song,
                    // with the same size values as the branch above.
                    PremiumAlbumArt(null, Modifier, 140.dp, 12.dp, false)
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // maxLines = 1 with Ellipsis cuts a long album name at the end of one line instead of
            // wrapping it.
            Text(
                text = albumName,
                color = textColor,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The count is the raw list size, so three songs read "3 tracks" and an empty list
            // reads "0 tracks".
            Text(
                text = "${albumSongs.size} tracks",
                color = subTextColor,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
