/*
 * Small tag that reads "Synced" or "Plain". Synced lyrics use the accent color, and plain ones use
 * the text color at 60% opacity, set in 10 sp semibold type with small padding.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun SyncedLabel(isSynced: Boolean, accentColor: Color, textColor: Color) {
    Text(
        text = if (isSynced) "Synced" else "Plain",
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        color = if (isSynced) accentColor else textColor.copy(alpha = 0.6f),
        modifier = Modifier
            .padding(horizontal = 6.dp, vertical = 2.dp)
    )
}
