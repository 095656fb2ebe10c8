/*
 * Builds the library tab: a heading, a scrollable tab row and one body chosen by an index held in
 * a MutableState the caller owns. Tapping a tab writes that state, and the when block reads it
 * back to pick the body. Songs, albums, artists, folders and genres all derive from the single
 * allSongs list collected at the top, recomputed through remember whenever that list changes.
 * Playlists come from their own flows and have their own menus and document pickers for M3U files.
 * Theme-dependent card colours, route building for detail pages, click binders and card bodies
 * here are internal, so other screens in the module can reuse them.
 */
package com.lanlavan.music.ui.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.QueueMusic
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.lanlavan.music.data.model.Playlist
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.components.PremiumAlbumArt
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel
import java.io.File

/**
 * The library's tabs in their index order; a widget or the dashboard opens the library on one of
 * them by its index.
 */
private val libraryTabs = listOf("Songs", "Albums", "Artists", "Playlists", "Folders", "Genres")

/**
 * Card colours of the library grids, from the theme's background brightness as on the category
 * pages.
 */
internal class LibraryColors(val isLight: Boolean) {
    // Dark slate text on light backgrounds and white on dark ones; subTextColor follows the same
    // split with a softer tone.
    val textColor = if (isLight) Color(0xFF0F172A) else Color.White
    val subTextColor = if (isLight) Color(0xFF475569) else Color.White.copy(alpha = 0.5f)
    // Cards are mostly opaque white on light themes and a faint white wash on dark ones.
    val cardBg = if (isLight) Color.White.copy(alpha = 0.65f) else Color.White.copy(alpha = 0.05f)
    val cardBorder = BorderStroke(1.dp, Color.White.copy(alpha = if (isLight) 0f else 0.1f))
}

/**
 * Luminance runs from 0 to 1: a white background (1.0) gives a light palette, a black one (0.0) a
 * dark one. A new instance is made on each composition.
 */
@Composable
internal fun libraryColors() = LibraryColors(MaterialTheme.colorScheme.background.luminance() > 0.5f)

/**
 * Opens the detail page of an artist, album, genre or playlist (by id), or of one of the built-in
 * lists.
 */
internal fun NavController.navigateToCategory(type: String, categoryName: String) {
    // Only categoryName is encoded, so a name with a slash or space stays one path segment ("a/b
    // c" becomes "a%2Fb%20c"). type is inserted as is and must not contain a slash.
    navigate("category_detail/$type/${Uri.encode(categoryName)}")
}

/**
 * The library: one tab each for songs, albums, artists, playlists, folders and genres.
 */
@Composable
fun LibraryScreen(viewModel: MusicPlayerViewModel, navController: NavController, librarySelectedTab: MutableState<Int>) {
    // Collected once and shared by every tab, so all grids reflect the same snapshot of the
    // library.
    val songs = viewModel.allSongs.collectAsState().value
    val colors = libraryColors()
    Column(modifier = Modifier.fillMaxSize()) {
        Text(
            "Library",
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp),
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold
        )
        // The selected index comes from the caller's state, and each tab's click writes its own
        // index back to it.
        ScrollableTabRow(selectedTabIndex = librarySelectedTab.value, edgePadding = 16.dp, containerColor = Color.Transparent) {
            libraryTabs.forEachIndexed { index, label ->
                Tab(
                    selected = librarySelectedTab.value == index,
                    onClick = { librarySelectedTab.value = index },
                    text = { Text(label) }
                )
            }
        }
        // Indexes 0 to 4 pick their tabs; any other value, including 5 or an out-of-range number,
        // shows genres.
        when (librarySelectedTab.value) {
            0 -> LibrarySongs(viewModel, songs)
            1 -> {
                // distinct is case-sensitive but the sort is not: ["b", "A", "a"] keeps all three
                // and sorts to ["A", "a", "b"], with the equal keys in original order.
                val albums = remember(songs) { songs.map { it.album }.distinct().sortedBy { it.lowercase() } }
                val albumItem = AlbumItemContent(albums, songs, colors.cardBg, colors.isLight, { navController.navigateToCategory("album", it) }, colors.cardBorder, colors.textColor, colors.subTextColor)
                // The album name is its own grid key, which is unique because the list went
                // through distinct. The grid item scope is passed on to albumItem as its receiver.
                LibraryGrid(albums.size, { albums[it] }) { albumItem(this, it) }
            }
            2 -> {
                val artists = remember(songs) { songs.map { it.artist }.distinct().sortedBy { it.lowercase() } }
                val artistItem = ArtistItemContent(artists, songs, colors.cardBg, colors.isLight, { navController.navigateToCategory("artist", it) }, colors.cardBorder, colors.textColor, colors.subTextColor)
                LibraryGrid(artists.size, { artists[it] }) { artistItem(this, it) }
            }
            3 -> LibraryPlaylists(viewModel, navController, colors)
            4 -> {
                // A folder is the parent directory of each song's path ("/music/a/x.mp3" gives
                // "/music/a"); paths with no parent are dropped. This sort is case-sensitive,
                // unlike albums and artists.
                val folders = remember(songs) { songs.mapNotNull { File(it.path).parent }.distinct().sorted() }
                val folderItem = LibraryFolderItemContent(folders, songs, colors.cardBg, colors.isLight, { folder ->
                    viewModel.saveLastOpenedFolder(folder)
                    navController.navigate("folders")
                }, colors.cardBorder, colors.textColor, colors.subTextColor)
                LibraryGrid(folders.size, { folders[it] }) { folderItem(this, it) }
            }
            else -> {
                // Blank genres get no card; the remaining names are deduplicated and sorted
                // case-sensitively.
                val genres = remember(songs) { songs.map { it.genre }.filter { it.isNotBlank() }.distinct().sorted() }
                val genreItem = GenreItemContent(genres, songs, colors.cardBg, colors.isLight, { navController.navigateToCategory("genre", it) }, colors.cardBorder, colors.textColor, colors.subTextColor)
                LibraryGrid(genres.size, { genres[it] }) { genreItem(this, it) }
            }
        }
    }
}

/**
 * A two-column grid of cards, closed by the library list's bottom spacer.
 */
@Composable
private fun LibraryGrid(
    count: Int,
    key: (Int) -> Any,
    itemContent: @Composable LazyGridItemScope.(Int) -> Unit
) {
    // Used by the album, artist, folder and genre tabs; each passes a distinct list, so the keys
    // are unique.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        items(count, key = key, itemContent = itemContent)
        // The span covers the whole line, so the spacer sits below both columns instead of filling
        // one cell.
        item(span = { GridItemSpan(maxLineSpan) }) { Spacer(Modifier.height(30.dp)) }
    }
}

/**
 * Every song of the library; a tap plays it with the whole list as the queue. The native ad row
 * leads the list.
 */
@Composable
private fun LibrarySongs(viewModel: MusicPlayerViewModel, songs: List<Song>) {
    val context = LocalContext.current
    val currentSong by viewModel.currentSong.collectAsState()
    val isPlaying by viewModel.isPlaying.collectAsState()
    val targets = remember { SongDialogTargets() }
    // Arguments are positional and must follow LibrarySongItem's parameter order. A tap plays the
    // song with the full songs list as the queue. The menu actions only store the chosen song in
    // targets for the dialogs.
    val songItem = LibrarySongItem(
        songs,
        currentSong,
        { viewModel.playSong(it, songs) },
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
        // The ad row is added before the songs, so song indexes in the next call are unaffected by
        // it.
        item(content = libraryNativeAdItem)
        // Keys come from song ids looked up by index, so ids must be unique across the library
        // list.
        items(songs.size, key = { songs[it].id }) { songItem(this, it) }
        item(content = listSpacerItem)
    }
    // Composed after the list and given the same targets the menu callbacks fill.
    SongDialogs(viewModel, targets)
}

/**
 * The playlists, unpinned ones first by name, then the pinned ones in their order, then the smart
 * ones, with create and M3U import above them. Each card's menu pins or unpins it, moves a pinned
 * one up or down, and exports or deletes it. A smart playlist's card opens its own list.
 */
@Composable
private fun LibraryPlaylists(viewModel: MusicPlayerViewModel, navController: NavController, colors: LibraryColors) {
    // Captured here because the import and export results arrive in callbacks outside composition,
    // where LocalContext cannot be read.
    val context = LocalContext.current
    // Read once here, so the grid and its card builder always see the same list.
    val playlists = viewModel.sortedPlaylists.collectAsState().value
    // Drives each card's pin position and which move entries its menu shows.
    val pinnedPlaylistIds by viewModel.pinnedPlaylistIds.collectAsState()
    var showCreatePlaylist by remember { mutableStateOf(false) }
    // Holds the playlist between launching the save picker and its result, since CreateDocument
    // returns only a uri.
    var playlistToExport by remember { mutableStateOf<Playlist?>(null) }
    // The uri is null when the picker is cancelled, and then nothing is imported.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) viewModel.importPlaylistFromM3U(context, uri)
    }
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("audio/x-mpegurl")) { uri ->
        val playlist = playlistToExport
        if (uri != null && playlist != null) viewModel.exportPlaylistToM3U(context, playlist.id, uri)
        // Cleared after every result, including a cancel, so a later export cannot reuse a stale
        // playlist.
        playlistToExport = null
    }
    // A smart playlist's own id is used as the route type, while every other playlist goes through
    // the "playlist" type.
    val playlistItem = LibraryPlaylistItemContent(playlists, colors.cardBg, colors.isLight, {
        navController.navigateToCategory(if (it.isSmart) it.id else "playlist", it.id)
    }, colors.cardBorder, colors.textColor, colors.subTextColor)

    LazyVerticalGrid(
        columns = GridCells.Fixed(1),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Button(onClick = { showCreatePlaylist = true }, modifier = Modifier.weight(1f)) {
                    Icon(Icons.Default.Add, contentDescription = null)
                    Spacer(Modifier.width(6.dp))
                    Text("Create New Playlist", maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                // The last MIME type lets any file be picked when a provider does not tag M3U
                // files with the first two.
                OutlinedButton(onClick = { importLauncher.launch(arrayOf("audio/x-mpegurl", "audio/mpegurl", "*/*")) }) {
                    Text("Import M3U")
                }
            }
        }
        // Keyed by id, so the remembered menu state below stays with its playlist when the list
        // reorders.
        items(playlists.size, key = { playlists[it].id }) { index ->
            val playlist = playlists[index]
            // -1 when the playlist is not pinned; otherwise its position in the pinned order.
            val pinIndex = pinnedPlaylistIds.indexOf(playlist.id)
            // Each card remembers its own menu flag inside its item, so opening one menu leaves
            // the others closed.
            var showMenu by remember { mutableStateOf(false) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.weight(1f)) { playlistItem(this@items, index) }
                Box {
                    IconButton(onClick = { showMenu = true }) {
                        Icon(Icons.Default.MoreVert, contentDescription = "Playlist options")
                    }
                    DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                        DropdownMenuItem(text = { Text(if (pinIndex >= 0) "Unpin" else "Pin to Home") }, onClick = {
                            showMenu = false
                            viewModel.togglePinPlaylist(playlist.id)
                        })
                        // With pinned ids [a, b, c], a shows only Move Down, b shows both and c
                        // shows only Move Up. Unpinned playlists (pinIndex -1) show neither.
                        if (pinIndex > 0) {
                            DropdownMenuItem(text = { Text("Move Up") }, onClick = {
                                showMenu = false
                                viewModel.reorderPinnedPlaylists(pinIndex, pinIndex - 1)
                            })
                        }
                        if (pinIndex >= 0 && pinIndex < pinnedPlaylistIds.lastIndex) {
                            DropdownMenuItem(text = { Text("Move Down") }, onClick = {
                                showMenu = false
                                viewModel.reorderPinnedPlaylists(pinIndex, pinIndex + 1)
                            })
                        }
                        // Smart playlists offer only pin and move; export and delete appear for
                        // the others.
                        if (!playlist.isSmart) {
                            DropdownMenuItem(text = { Text("Export M3U") }, onClick = {
                                showMenu = false
                                playlistToExport = playlist
                                exportLauncher.launch("${playlist.name}.m3u")
                            })
                            DropdownMenuItem(text = { Text("Delete") }, onClick = {
                                showMenu = false
                                viewModel.deletePlaylist(playlist)
                            })
                        }
                    }
                }
            }
        }
        item(content = { Spacer(Modifier.height(30.dp)) })
    }
    // Composed outside the grid and shown while the flag is set; the dialog's dismiss clears it.
    if (showCreatePlaylist) {
        CreatePlaylistDialog(viewModel, onDismiss = { showCreatePlaylist = false })
    }
}

/**
 * Binds one playlist so each card's click reports its own playlist.
 */
internal class LibraryPlaylistClick(private val onPlaylistClick: (Playlist) -> Unit, private val playlist: Playlist) : () -> Unit {
    /**
     * Calling an instance forwards the playlist it was built with, so one shared callback serves
     * every card.
     */
    override fun invoke() {
        onPlaylistClick(playlist)
    }
}

/**
 * Binds one folder path so each card's click reports its own folder.
 */
internal class LibraryFolderClick(private val onFolderClick: (String) -> Unit, private val folder: String) : () -> Unit {
    /**
     * Calling an instance forwards the folder path it was built with, so one shared callback
     * serves every card.
     */
    override fun invoke() {
        onFolderClick(folder)
    }
}

/**
 * A playlist card's body: its icon, name, and description or kind.
 */
@Composable
internal fun LibraryPlaylistItemText(playlist: Playlist, textColor: Color, subTextColor: Color) {
    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(
            Icons.AutoMirrored.Filled.QueueMusic,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(16.dp))
        Column {
            Text(playlist.name, color = textColor, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Only a null description falls back to the kind label; an empty description is shown
            // as it is.
            Text(
                playlist.description ?: if (playlist.isSmart) "Smart Playlist" else "Custom Playlist",
                color = subTextColor,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * A folder card's body: its name, the count of songs directly in it, and its path.
 */
@Composable
internal fun LibraryFolderItemText(folder: String, textColor: Color, folderSongs: List<*>, subTextColor: Color) {
    Column(modifier = Modifier.padding(12.dp)) {
        Icon(Icons.Default.Folder, contentDescription = null, modifier = Modifier.size(40.dp), tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.height(8.dp))
        // The card's title is the last path segment ("/music/a" shows "a"), while the full path is
        // on the last line.
        Text(File(folder).name, color = textColor, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // Only the size of folderSongs is used, which is why its element type is left open.
        Text("${folderSongs.size} tracks", color = subTextColor, style = MaterialTheme.typography.bodySmall)
        Text(folder, color = subTextColor, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/**
 * A genre card's body: the first song's art, the genre name and its track count.
 */
@Composable
internal fun GenreCardContent(genreName: String, textColor: Color, genreSongs: List<Song>, subTextColor: Color) {
    Column(modifier = Modifier.padding(12.dp)) {
        // firstOrNull gives null for a genre with no songs, and that null is passed on to
        // PremiumAlbumArt unchanged.
        PremiumAlbumArt(genreSongs.firstOrNull(), Modifier, 140.dp, 12.dp, false)
        Spacer(Modifier.height(8.dp))
        Text(genreName, color = textColor, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text("${genreSongs.size} tracks", color = subTextColor, style = MaterialTheme.typography.bodySmall)
    }
}
