/*
 * Renders one album cell of a lazy grid as a clickable Material 3 card. invoke reads the album
 * name at the given index, narrows the full song list to that album's songs, and hands the name,
 * songs and colours to AlbumCardContent, which runs in the card's column scope. The filtered list
 * is remembered per songs list and album name, so recomposing the same cell skips the filter until
 * either changes. A click passes the name to onAlbumClick, and elevation is 4.dp only when isLight
 * is true.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.lanlavan.music.data.model.Song

// Item content for the albums grid: one card per album name
class AlbumItemContent(
    private val items: List<String>,
    private val songs: List<Song>,
    private val cardBg: androidx.compose.ui.graphics.Color,
    private val isLight: Boolean,
    private val onAlbumClick: (String) -> Unit,
    private val cardBorder: BorderStroke,
    private val textColor: androidx.compose.ui.graphics.Color,
    private val subTextColor: androidx.compose.ui.graphics.Color
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // index must lie in 0 until items.size, or items[index] throws.
        val albumName = items[index]
        // The match is exact string equality: albums A, B, A with the name A give two songs, and a
        // name with no match gives an empty list.
        val albumSongs = remember(songs, albumName) { songs.filter { it.album == albumName } }

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onAlbumClick(albumName) }
                .testTag("album_card_$albumName"),
            shape = RoundedCornerShape(16),
            colors = CardDefaults.cardColors(containerColor = cardBg),
            elevation = CardDefaults.cardElevation(defaultElevation = if (isLight) 4.dp else 0.dp),
            border = cardBorder
        ) {
            AlbumCardContent(
                cardBg = cardBg,
                albumName = albumName,
                textColor = textColor,
                albumSongs = albumSongs,
                subTextColor = subTextColor
            ).invoke(this)
        }
    }
}
