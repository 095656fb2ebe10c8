/*
 * Renders one playlist cell of a lazy grid as a clickable card that shows LibraryPlaylistItemText.
 * The click handler is remembered, and colors, border and elevation come from the constructor, so
 * cells differ only in their playlist.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.lanlavan.music.data.model.Playlist

class LibraryPlaylistItemContent(
    private val items: List<*>,
    private val cardBg: Color,
    private val isLight: Boolean,
    private val onPlaylistClick: (Playlist) -> Unit,
    private val cardBorder: BorderStroke,
    private val textColor: Color,
    private val subTextColor: Color
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // items must hold Playlist values; anything else throws ClassCastException.
        val playlist = items[index] as Playlist
        // The Int argument is a percentage, so the corners round at 16 percent of the card size.
        val shape = RoundedCornerShape(16)
        val colors = CardDefaults.cardColors(containerColor = cardBg)
        // The light theme gets a 4.dp shadow and the dark theme gets none.
        val elevation = CardDefaults.cardElevation(defaultElevation = if (isLight) 4.dp else 0.dp)
        val fillWidth = Modifier.fillMaxWidth(1.0f)
        // The click lambda is rebuilt only when onPlaylistClick or playlist changed.
        val onClick = remember(onPlaylistClick, playlist) { LibraryPlaylistClick(onPlaylistClick, playlist) }
        // The test tag uses the playlist id, so id 7 gives playlist_card_7.
        Card(
            fillWidth.clickable(onClick = onClick).testTag("playlist_card_" + playlist.id),
            shape,
            colors,
            elevation,
            cardBorder
        ) {
            LibraryPlaylistItemText(playlist, textColor, subTextColor)
        }
    }
}
