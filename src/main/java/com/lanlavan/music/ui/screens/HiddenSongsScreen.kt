package com.lanlavan.music.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Material "Visibility" icon, built from its path data
@Composable
private fun unhideIconContent(): Unit { val icon = remember { ImageVector.Builder("Filled.Visibility", 24.dp, 24.dp, 24.0f, 24.0f).apply { path(fill = SolidColor(Color.Black)) { moveTo(12.0f, 4.5f); curveTo(7.0f, 4.5f, 2.73f, 7.61f, 1.0f, 12.0f); curveToRelative(1.73f, 4.39f, 6.0f, 7.5f, 11.0f, 7.5f); reflectiveCurveToRelative(9.27f, -3.11f, 11.0f, -7.5f); curveToRelative(-1.73f, -4.39f, -6.0f, -7.5f, -11.0f, -7.5f); close(); moveTo(12.0f, 17.0f); curveToRelative(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f); reflectiveCurveToRelative(2.24f, -5.0f, 5.0f, -5.0f); reflectiveCurveToRelative(5.0f, 2.24f, 5.0f, 5.0f); reflectiveCurveToRelative(-2.24f, 5.0f, -5.0f, 5.0f); close(); moveTo(12.0f, 9.0f); curveToRelative(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f); reflectiveCurveToRelative(1.34f, 3.0f, 3.0f, 3.0f); reflectiveCurveToRelative(3.0f, -1.34f, 3.0f, -3.0f); reflectiveCurveToRelative(-1.34f, -3.0f, -3.0f, -3.0f); close() } }.build() }
    // remember builds the vector once and reuses it on recomposition. The black fill is only a
    // mask; tint repaints it in the theme primary colour.
    Icon(icon, contentDescription = "Unhide", tint = MaterialTheme.colorScheme.primary) }
@Composable
private fun hiddenSongsTitleContent() { val t = MaterialTheme.typography; Text("Hidden Songs", style = t.titleLarge.copy(fontWeight = FontWeight.Bold)) }
/**
 * Must be called inside a lazy list item; it adds a fixed 80.dp of empty space to the list.
 */
@Composable
private fun LazyItemScope.bottomSpacerItem() { Spacer(Modifier.height(80.dp)) }
/**
 * The RowScope receiver means this is usable only inside a Row-style content lambda, such as a
 * button's.
 */
@Composable
private fun RowScope.restoreAllButtonContent() { Text("Restore All", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold) }
