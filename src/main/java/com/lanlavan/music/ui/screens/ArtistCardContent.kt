/*
 * Builds the body of an artist card as a composable lambda with a ColumnScope receiver, so a
 * caller can hand it straight to a card container. The lambda draws a padded, centred column of
 * circular artwork, the artist name and a track count, all taken from the values captured when the
 * function is called.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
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

/**
 * The values are captured once, so recompositions of the returned lambda keep showing them until
 * the function is called again.
 */
internal fun ArtistCardContent(
    cardBg: Color,
    artistName: String,
    textColor: Color,
    artistSongs: List<Song>,
    subTextColor: Color
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The clip comes before the background so the cardBg fill stays inside the 100dp circle,
        // and the 50dp corner below is half that size so the art is round too.
        Box(
            modifier = Modifier
                .size(100.dp)
                .clip(CircleShape)
                .background(cardBg),
            contentAlignment = Alignment.Center
        ) {
            // The first song stands for the artist; an empty list passes null instead, with the
            // fallback animation turned off.
            if (artistSongs.isNotEmpty()) {
                PremiumAlbumArt(
                    song = artistSongs.first(),
                    size = 100.dp,
                    corner = 50.dp,
                    isFallbackAnimating = false
                )
            } else {
                PremiumAlbumArt(
                    song = null,
                    size = 100.dp,
                    corner = 50.dp,
                    isFallbackAnimating = false
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        Text(
            text = artistName,
            color = textColor,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The count is the size of the whole list, so three songs show "3 tracks".
        Text(
            text = "${artistSongs.size} tracks",
            color = subTextColor,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
