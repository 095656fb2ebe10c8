package com.lanlavan.music.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.lanlavan.music.ui.components.PremiumAlbumArt
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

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

/**
 * The songs hidden from the library, each with Unhide; Restore All brings every one back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HiddenSongsScreen(viewModel: MusicPlayerViewModel, navController: NavController) {
    val hiddenSongs by viewModel.hiddenSongs.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { hiddenSongsTitleContent() },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    if (hiddenSongs.isNotEmpty()) {
                        TextButton(onClick = { viewModel.restoreAllHiddenSongs() }) { restoreAllButtonContent() }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
            )
        },
        containerColor = Color.Transparent
    ) { paddingValues ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(paddingValues).padding(horizontal = 16.dp)) {
            if (hiddenSongs.isEmpty()) {
                item { Text("No hidden songs.", modifier = Modifier.padding(vertical = 32.dp), color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f)) }
            }
            items(hiddenSongs, key = { it.id }) { song ->
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    PremiumAlbumArt(song, Modifier, 48.dp, 8.dp, false)
                    Spacer(Modifier.width(12.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Text(song.titleToShow, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        Text(song.artist, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f), maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                    IconButton(onClick = { viewModel.restoreSong(song) }) { unhideIconContent() }
                }
            }
            item { bottomSpacerItem() }
        }
    }
}
