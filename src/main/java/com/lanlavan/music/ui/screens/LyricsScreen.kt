package com.lanlavan.music.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun songOrArtistLabelContent(): Unit { Text("Song or Artist") }
/**
 * The icon has no content description because the following text already names the action. An
 * 18.dp icon and an 8.dp gap come before the label.
 */
@Composable
private fun RowScope.searchLyricsButtonContent() { Icon(Icons.Filled.Search, contentDescription = null, modifier = Modifier.size(18.dp)); Spacer(Modifier.width(8.dp)); Text("Search Lyrics", fontSize = 14.sp, fontWeight = FontWeight.Medium) }
// Intentionally renders nothing
@Composable
private fun placeholderContent(): Unit {}
