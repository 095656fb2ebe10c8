/*
 * Renders a reverb room card's text, with the room name in semibold followed by its description in
 * faint small type.
 */
package com.lanlavan.music.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.ReverbRoomCardContent(room: ReverbRoom) {
    Column(
        modifier = Modifier.padding(10.dp),
    ) {
        Text(room.name, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
        // The description is capped at two lines. Its colour is a fixed white at 40% alpha rather
        // than a theme colour, so it does not follow the colour scheme.
        Text(room.desc, color = Color.White.copy(alpha = 0.4f), maxLines = 2, style = MaterialTheme.typography.labelSmall)
    }
}
