/*
 * Builds the home tab as one lazy column from view model flows that are collected once per
 * composition. It shows a heading, a strip of shortcut cards that navigate to routes, the pinned
 * playlists, three horizontal song rows and a vertical list of recently added songs. Song taps
 * call back into the view model's playSong. Menu actions on the recently added list only store the
 * chosen song in a remembered SongDialogTargets. That same object is handed to SongDialogs, which
 * is composed after the lazy column rather than inside it.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.components.PremiumAlbumArt
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

/**
 * The start tab: shortcuts to the built-in lists and the history, the pinned playlists, rows of the
 * recently played, most played and favourite songs, then the recently added songs.
 */
@Composable
fun HomeScreen(viewModel: MusicPlayerViewModel, navController: NavController) {
    // The context is captured during composition because shareSong runs later inside a click
    // callback, where LocalContext cannot be read.
    val context = LocalContext.current
    // Lists are read once here, so the lazy list and its item builders always see the same ones.
    val recentlyAddedSongs = viewModel.recentlyAddedSongs.collectAsState().value
    val recentlyPlayedSongs = viewModel.recentlyPlayedSongs.collectAsState().value
    val mostPlayedSongs = viewModel.mostPlayedSongs.collectAsState().value
    val favoriteSongs = viewModel.favoriteSongs.collectAsState().value
    val sortedPlaylists = viewModel.sortedPlaylists.collectAsState().value
    val pinnedPlaylistIds = viewModel.pinnedPlaylistIds.collectAsState().value
    // Read with by, so a change of song or play state recomposes HomeScreen and rebuilds
    // recentItem with the new values.
    val currentSong by viewModel.currentSong.collectAsState()
    val isPlaying by viewModel.isPlaying.collectAsState()
    // remember keeps one targets object across recompositions; a fresh one on each pass would lose
    // the song a menu had just picked for a dialog.
    val targets = remember { SongDialogTargets() }
    // Built once per composition and shared by every shortcut card, both the fixed ones and the
    // pinned playlists.
    val colors = libraryColors()
    // Pinned playlists keep the order the user gave them.
    val pinnedPlaylists = pinnedPlaylistIds.mapNotNull { id -> sortedPlaylists.find { it.id == id } }

    // Arguments are positional, so their order must match SongItemContent's parameters.
    // recentlyAddedSongs is passed twice, as the list and as the queue. Unlike the row tiles, the
    // play callback also hands playSong two source strings.
    val recentItem = SongItemContent(
        recentlyAddedSongs,
        currentSong,
        { song, queue -> viewModel.playSong(song, queue, "RECENTLY_ADDED", "recently_added") },
        recentlyAddedSongs,
        viewModel::toggleFavorite,
        { targets.showAddToPlaylistDialog.value = it },
        viewModel::playNext,
        viewModel::addToQueue,
        { shareSong(context, it) },
        { targets.showTagEditorDialogSong.value = it },
        viewModel::hideSong,
        { targets.songToDelete.value = it },
        { targets.showRenameDialogSong.value = it },
        viewModel::resetSongTitle,
        isPlaying
    )

    LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(horizontal = 8.dp)) {
        item {
            Text(
                "Home",
                modifier = Modifier.padding(start = 8.dp, top = 16.dp, bottom = 8.dp),
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold
            )
        }
        item {
            // The five fixed shortcuts are always present, whatever the lists hold.
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), contentPadding = PaddingValues(horizontal = 8.dp)) {
                item { HomeShortcut("Favorites", colors) { navController.navigate("favorites_detail") } }
                item { HomeShortcut("Recently Played", colors) { navController.navigate("recently_played") } }
                // Most Played and Recently Added go to the category detail page with the same
                // string as type and name, while the other three shortcuts use their own routes.
                item { HomeShortcut("Most Played", colors) { navController.navigateToCategory("most_played", "most_played") } }
                item { HomeShortcut("Recently Added", colors) { navController.navigateToCategory("recently_added", "recently_added") } }
                item { HomeShortcut("History", colors) { navController.navigate("history") } }
            }
        }
        // pinnedPlaylists is empty both when nothing is pinned and when no pinned id matches a
        // playlist, since mapNotNull drops unmatched ids (ids [b, x, a] with playlists a and b
        // give [b, a]). Then neither the title nor the row is added.
        if (pinnedPlaylists.isNotEmpty()) {
            item { HomeSectionTitle("Pinned Playlists") }
            item {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), contentPadding = PaddingValues(horizontal = 8.dp)) {
                    // Keying by id ties each card to its playlist when the pinned order changes.
                    items(pinnedPlaylists, key = { it.id }) { playlist ->
                        HomeShortcut(playlist.name, colors) { navController.navigateToCategory("playlist", playlist.id) }
                    }
                }
            }
        }
        // The call order is the on-screen order; a row whose list is empty adds no items, so
        // sections appear and vanish as the flows change.
        homeSongRow("Recently Played", recentlyPlayedSongs, viewModel)
        homeSongRow("Most Played", mostPlayedSongs, viewModel)
        homeSongRow("Favorites", favoriteSongs, viewModel)
        item { HomeSectionTitle("Recently Added") }
        // Keys are looked up by index, so song ids must be unique within recentlyAddedSongs; a
        // lazy list rejects duplicate keys.
        items(recentlyAddedSongs.size, key = { recentlyAddedSongs[it].id }, itemContent = recentItem)
        item(content = listSpacerItem)
    }
    // Composed after the list with the same targets object the menu callbacks write to.
    SongDialogs(viewModel, targets)
}

/**
 * A titled row of song tiles, left out while the list is empty; a tile plays its song with the
 * row's songs as the queue.
 */
private fun LazyListScope.homeSongRow(title: String, songs: List<Song>, viewModel: MusicPlayerViewModel) {
    if (songs.isEmpty()) return
    // As a LazyListScope extension rather than a composable, it adds items to the caller's
    // LazyColumn, and its early return means no title is added either.
    item { HomeSectionTitle(title) }
    item {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp), contentPadding = PaddingValues(horizontal = 8.dp)) {
            items(songs, key = { it.id }) { song ->
                Column(modifier = Modifier.width(120.dp).clickable { viewModel.playSong(song, songs) }) {
                    // The 120dp art matches the column's fixed 120dp width, so the title and
                    // artist lines are clipped to the art's width.
                    PremiumAlbumArt(song, Modifier, 120.dp, 12.dp, false)
                    Spacer(Modifier.height(6.dp))
                    Text(song.titleToShow, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(
                        song.artist,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}

/**
 * Shared heading for the pinned playlists and every song row; the 20dp top padding is what
 * separates one section from the next.
 */
@Composable
private fun HomeSectionTitle(title: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(start = 8.dp, top = 20.dp, bottom = 8.dp)) {
        Text(title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
    }
}

/**
 * The same card serves the fixed shortcuts and each pinned playlist, so both pick up the theme
 * colours passed in.
 */
@Composable
private fun HomeShortcut(label: String, colors: LibraryColors, onClick: () -> Unit) {
    // The border is 1dp in both themes, but fully transparent when light, so the card's size does
    // not change between themes.
    Card(
        modifier = Modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = colors.cardBg),
        border = colors.cardBorder
    ) {
        Text(label, modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp), color = colors.textColor, fontWeight = FontWeight.SemiBold)
    }
}
