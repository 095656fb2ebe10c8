/*
 * Shows the songs of one category, picked by a type string and a name, with a header, search,
 * sorting, playback buttons, multi-select actions, manual playlist reordering and per-song
 * dialogs. Song lists come from MusicPlayerViewModel flows collected as Compose state. The
 * category's list is filtered by the search query and sorted by the chosen option, then drawn
 * either as album sections for artists or as a flat list. Row menus only set one of four nullable
 * song states. The matching dialog, composed after the Scaffold, calls the view model and sets
 * that state back to null to close. CategorySongItem draws each row, two helpers supply sort keys
 * for missing disc and track numbers, and shareSong hands a song's file to other apps.
 */
package com.lanlavan.music.ui.screens

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.automirrored.filled.QueueMusic
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.navigation.NavController
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.components.PremiumAlbumArt
import com.lanlavan.music.ui.theme.CosmicDarkBackground
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel
import java.io.File

/**
 * The type is always compared lowercased, so "Album" and "album" behave alike. For playlists,
 * categoryName must be the playlist id, since it is matched against playlist ids and passed to
 * setActivePlaylist and removeSongFromPlaylist.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoryDetailScreen(
    type: String,
    categoryName: String,
    viewModel: MusicPlayerViewModel,
    navController: NavController
) {
    // The context is read here because LocalContext can only be read during composition, and the
    // Toasts and shareSong calls run later inside click lambdas.
    val context = LocalContext.current

    // Each of these four nullable states opens one dialog at the end of this function while it is
    // non-null. Null means closed, and each dialog sets its state back to null on confirm, cancel
    // or dismiss.
    var songToAddToPlaylist by remember { mutableStateOf<Song?>(null) }
    var songToEdit by remember { mutableStateOf<Song?>(null) }
    var songToRename by remember { mutableStateOf<Song?>(null) }
    var songToDelete by remember { mutableStateOf<Song?>(null) }
    // collectAsState subscribes to each flow while the screen is composed, and each emission
    // recomposes whatever reads the value. All lists are collected for every type, even though
    // only one of them feeds baseSongs.
    val allSongs by viewModel.allSongs.collectAsState()
    val favoriteSongs by viewModel.favoriteSongs.collectAsState()
    val recentlyAddedSongs by viewModel.recentlyAddedSongs.collectAsState()
    val mostPlayedSongs by viewModel.mostPlayedSongs.collectAsState()
    val recentlyPlayedSongs by viewModel.recentlyPlayedSongs.collectAsState()
    val currentSong by viewModel.currentSong.collectAsState()
    val isPlaying by viewModel.isPlaying.collectAsState()
    val favoritedAlbums by viewModel.favoritedAlbums.collectAsState()
    val sortedPlaylists by viewModel.sortedPlaylists.collectAsState()

    // Compute base songs based on type
    val baseSongs = when (type.lowercase()) {
        "artist" -> allSongs.filter { it.artist.equals(categoryName, ignoreCase = true) }
        "album" -> allSongs.filter { it.album.equals(categoryName, ignoreCase = true) }
        "genre" -> allSongs.filter { it.genre.equals(categoryName, ignoreCase = true) }
        "favorites" -> favoriteSongs
        "recently_added" -> recentlyAddedSongs
        "most_played" -> mostPlayedSongs
        "recently_played" -> recentlyPlayedSongs
        else -> emptyList()
    }

    // Runs on first composition and again whenever categoryName or type changes. For playlists it
    // tells the view model which playlist to load, and playlistSongs below then carries that
    // playlist's songs. The when above has no playlist branch, so baseSongs is empty for that
    // type.
    LaunchedEffect(categoryName, type) {
        if (type.lowercase() == "playlist") {
            viewModel.setActivePlaylist(categoryName)
        }
    }

    // playlistSongs replaces baseSongs only for the playlist type; for every other type its value
    // is collected but ignored.
    val playlistSongsList by viewModel.playlistSongs.collectAsState()
    val songs = if (type.lowercase() == "playlist") playlistSongsList else baseSongs

    // UI States
    var searchQuery by remember { mutableStateOf("") }
    // The query is cleared only by the close button, so hiding the field that way brings back the
    // full list.
    var isSearchActive by remember { mutableStateOf(false) }
    // Only albums default to track order. Playlists and the built-in ordered lists start in their
    // stored order, other types start alphabetical, and only albums get track or disc options.
    val keepsStoredOrder = type.lowercase() in listOf("playlist", "most_played", "recently_played", "recently_added")
    // remember without keys works out the starting order once, when the screen enters composition.
    // For example, "album" starts at "Track Number", "favorites" at "Title" and "most_played" at
    // "Default". A later change of type does not reset it.
    var sortOrder by remember { mutableStateOf(if (type.lowercase() == "album") "Track Number" else if (keepsStoredOrder) "Default" else "Title") }
    // Opens the sort dropdown in the top bar; each option click both sets sortOrder and closes the
    // menu.
    var showSortMenu by remember { mutableStateOf(false) }
    // Selection mode makes a row tap toggle the song instead of playing it and shows the bottom
    // action bar. Long-pressing any row turns it on.
    var isSelectionMode by remember { mutableStateOf(false) }

    // Selected songs are kept in a snapshot state list, so adding or removing one recomposes the
    // rows that read "song in selection". Membership goes by Song equality. Each bar action that
    // ends selection mode, except Add to Playlist, clears the list at the same time.
    val selection = remember { mutableStateListOf<Song>() }

    // Filter and sort songs
    val filteredSongs = remember(songs, searchQuery, sortOrder) {
        // Recomputed only when songs, searchQuery or sortOrder change. A blank query keeps every
        // song; otherwise a song stays if its titleToShow or artist contains the query, ignoring
        // case, so "ROCK" matches a title "Rock Anthem". Kotlin's sorts are stable, so equal keys
        // keep their earlier relative order. "Default" falls to else and keeps the source order.
        songs.filter {
            searchQuery.isBlank() ||
            it.titleToShow.contains(searchQuery, ignoreCase = true) ||
            it.artist.contains(searchQuery, ignoreCase = true)
        }.let { filtered ->
            when (sortOrder) {
                "Title" -> filtered.sortedBy { it.titleToShow.lowercase() }
                "File Name" -> filtered.sortedBy {
                    // Only the last path segment is compared, so songs in different folders
                    // interleave by file name: "/z/a.mp3" sorts before "/a/b.mp3".
                    File(it.path).name.lowercase()
                }
                "Date Added" -> filtered.sortedByDescending { it.dateAdded }
                "Duration" -> filtered.sortedBy { it.duration }
                "Track Number" -> filtered.sortedWith(
                    compareBy<Song>({ discNumberSortKey(it) }, { trackNumberSortKey(it) })
                )
                "Disc Number" -> filtered.sortedBy { discNumberSortKey(it) }
                else -> filtered
            }
        }
    }

    // Working copy of the sorted list used while reordering
    val reorderableSongs = remember(filteredSongs) {
        // A fresh list is built each time filteredSongs changes, so manual moves are dropped
        // whenever the search, the sort or the source flow changes. While filteredSongs stays the
        // same, this instance survives recomposition and the moves persist.
        mutableStateListOf<Song>().apply {
            clear()
            addAll(filteredSongs)
        }
    }

    // groupBy keeps albums in the order they first appear in filteredSongs and keeps each album's
    // songs in that order. The chosen sort therefore decides both the section order and the row
    // order inside a section. Only the artist type reads this.
    val groupedByAlbum = remember(filteredSongs) {
        filteredSongs.groupBy { it.album }
    }

    // Reorder mode switches the flat list to reorderableSongs and shows move buttons on each row;
    // the top bar button toggles it.
    var isReorderMode by remember { mutableStateOf(false) }

    // A background brighter than 0.5 luminance counts as light, and the three colors below follow
    // from that. A white background has luminance 1, so it picks the dark slate text.
    val isLightTheme = MaterialTheme.colorScheme.background.luminance() > 0.5f
    val textColor = if (isLightTheme) Color(0xFF0F172A) else Color.White
    val secondaryTextColor = if (isLightTheme) Color(0xFF475569) else Color.White.copy(alpha = 0.5f)
    val cardColor = if (isLightTheme) Color.White.copy(alpha = 0.65f) else Color.White.copy(alpha = 0.05f)

    // Header Stats
    val format = remember(filteredSongs) {
        // The label is derived only from the file extension of the first filtered song, not read
        // from the file. "x.FLAC" lowercases to "flac" and gives "FLAC 1411 kbps". A path with no
        // dot yields an empty extension and falls to "MP3 320 kbps", and an empty list gives
        // "Unknown". Only the album header shows it.
        val firstSong = filteredSongs.firstOrNull()
        firstSong?.let {
            val path = it.path
            val ext = path.substringAfterLast('.', "").lowercase()
            when (ext) {
                "flac" -> "FLAC 1411 kbps"
                "aac", "m4a" -> "AAC 256 kbps"
                "ogg" -> "OGG 320 kbps"
                "wav" -> "WAV 1411 kbps"
                else -> "MP3 320 kbps"
            }
        } ?: "Unknown"
    }

    // The total is taken over songs, not filteredSongs, so the header duration ignores the search.
    // It is recomputed only when the list changes.
    val totalDuration = remember(songs) { songs.sumOf { it.duration } }
    val durationText = remember(totalDuration) {
        // The total is treated as milliseconds, and each integer division truncates. 4,000,000
        // gives 4000 seconds, 66 minutes and 1 hour, shown as "1 hr 6 min". 185,000 gives 185
        // seconds and 3 minutes, shown as "3 min 5 sec". Seconds appear only under an hour.
        val totalSeconds = totalDuration / 1000
        val totalMinutes = totalSeconds / 60
        val hours = totalMinutes / 60
        if (hours > 0) {
            "$hours hr ${totalMinutes % 60} min"
        } else {
            "$totalMinutes min ${totalSeconds % 60} sec"
        }
    }

    // The playlist record is found by an id equal to categoryName. It is null for non-playlist
    // types and until the playlists flow holds a match; meanwhile the title falls back to
    // "Playlist" and the reorder and remove controls stay hidden.
    val playlistObj = remember(sortedPlaylists, categoryName) {
        sortedPlaylists.find { it.id == categoryName }
    }
    // Built-in list types get fixed titles and playlists get their stored name; artist, album and
    // genre show categoryName itself.
    val customTitle = when (type.lowercase()) {
        "favorites" -> "Favorites"
        "recently_added" -> "Recently Added"
        "most_played" -> "Most Played"
        "recently_played" -> "Recently Played"
        "playlist" -> playlistObj?.name ?: "Playlist"
        else -> categoryName
    }

    // True when categoryName is among the favorited albums; the album heart icon, its tint and its
    // toast read it.
    val isAlbumFavorited = remember(favoritedAlbums, categoryName) { categoryName in favoritedAlbums }

    // Holds the list's scroll position across recompositions.
    val listState = rememberLazyListState()

    // The top bar and the content both use transparent containers, so whatever is drawn behind
    // this screen shows through.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    if (isSearchActive) {
                        // While search is active, the title slot becomes a single-line field. Each
                        // keystroke updates searchQuery and so refilters the list.
                        TextField(
                            value = searchQuery,
                            onValueChange = { searchQuery = it },
                            modifier = Modifier.fillMaxWidth().testTag("search_field_detail"),
                            placeholder = { Text("Search songs...", color = secondaryTextColor) },
                            singleLine = true,
                            colors = TextFieldDefaults.colors(
                                focusedTextColor = textColor,
                                unfocusedTextColor = textColor,
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent,
                                disabledContainerColor = Color.Transparent,
                                cursorColor = MaterialTheme.colorScheme.primary
                            )
                        )
                    } else {
                        Text(
                            customTitle,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
                        )
                    }
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = textColor)
                    }
                },
                actions = {
                    if (isSearchActive) {
                        // Closing search also empties the query, so the list goes back to its
                        // unfiltered but still sorted state.
                        IconButton(onClick = {
                            searchQuery = ""
                            isSearchActive = false
                        }) {
                            Icon(Icons.Default.Close, contentDescription = "Close Search", tint = textColor)
                        }
                    } else {
                        IconButton(onClick = { isSearchActive = true }) {
                            Icon(Icons.Default.Search, contentDescription = "Search inside", tint = textColor)
                        }
                        // The reorder toggle appears only for a playlist whose record is loaded
                        // and not smart; smart playlists and other types never get it.
                        if (type.lowercase() == "playlist" && playlistObj != null && !playlistObj.isSmart) {
                            IconButton(onClick = {
                                // Leaving reorder mode saves the order shown as the playlist's.
                                if (isReorderMode) ReorderPlaylistAction(viewModel, categoryName, reorderableSongs).invoke()
                                isReorderMode = !isReorderMode
                            }) {
                                // The icon shows what the next tap does: swap arrows enter reorder
                                // mode, and a save icon leaves it.
                                Icon(
                                    if (isReorderMode) Icons.Filled.Save else Icons.Filled.SwapVert,
                                    contentDescription = "Reorder mode",
                                    tint = if (isReorderMode) MaterialTheme.colorScheme.primary else textColor
                                )
                            }
                        }
                        IconButton(onClick = { showSortMenu = true }) {
                            Icon(Icons.AutoMirrored.Filled.Sort, contentDescription = "Sort Tracks", tint = textColor)
                        }
                        // The sort menu is anchored inside the actions slot, next to its button,
                        // and opens while showSortMenu is true.
                        DropdownMenu(
                            expanded = showSortMenu,
                            onDismissRequest = { showSortMenu = false }
                        ) {
                            // The options match the starting sortOrder. Albums lead with "Track
                            // Number" and are the only type offered disc order; stored-order types
                            // offer "Default" first; the rest start with "Title".
                            val sortOptions = if (type.lowercase() == "album") {
                                listOf("Track Number", "Disc Number", "Title", "Duration", "Date Added", "File Name")
                            } else if (keepsStoredOrder) {
                                listOf("Default", "Title", "Duration", "Date Added", "File Name")
                            } else {
                                listOf("Title", "Duration", "Date Added", "File Name")
                            }
                            // Picking an option changes sortOrder, a key of filteredSongs, so the
                            // list re-sorts at once. The reorder working copy is rebuilt from the
                            // new order.
                            sortOptions.forEach { option ->
                                DropdownMenuItem(
                                    text = { Text(option) },
                                    onClick = {
                                        sortOrder = option
                                        showSortMenu = false
                                    }
                                )
                            }
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
            )
        },
        containerColor = Color.Transparent
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // One lazy list holds the header, then either album sections for artists or flat rows,
            // then a bottom spacer.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Box(
                            modifier = Modifier
                                .size(180.dp)
                                .clip(RoundedCornerShape(24.dp))
                                .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(24.dp))
                                .background(cardColor, RectangleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            // The artwork comes from the first song of the unfiltered list, so
                            // searching never changes it; with no songs, PremiumAlbumArt gets
                            // null.
                            if (songs.isNotEmpty()) {
                                PremiumAlbumArt(songs.first(), Modifier, 180.dp, 24.dp, false)
                            } else {
                                PremiumAlbumArt(null, Modifier, 180.dp, 24.dp, false)
                            }
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            customTitle,
                            color = textColor,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold)
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        // Albums show the first song's artist, or "Unknown Artist" when empty.
                        // Playlists show their description, or "Custom Playlist" when it is null.
                        // Favorites and the recently added, most played and recently played lists
                        // fall to else and read "Smart Playlist".
                        val subtitle = remember(type, songs, playlistObj) {
                            when (type.lowercase()) {
                                "artist" -> "Artist"
                                "album" -> songs.firstOrNull()?.artist ?: "Unknown Artist"
                                "genre" -> "Genre"
                                "playlist" -> playlistObj?.description ?: "Custom Playlist"
                                else -> "Smart Playlist"
                            }
                        }
                        Text(
                            subtitle,
                            color = secondaryTextColor,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        // For a 12-song album totalling 3,000,000 ms, with a year set and a first
                        // filtered song ending ".m4a", the line reads "12 tracks • 50 min 0 sec •
                        // <year> • AAC 256 kbps". Other types stop after the duration. A null or
                        // empty year is skipped together with its separator. The count uses the
                        // unfiltered list.
                        val info = buildString {
                            append("${songs.size} tracks")
                            append(" \u2022 ")
                            append(durationText)
                            if (type.lowercase() == "album" && songs.isNotEmpty()) {
                                val year = songs.first().year
                                if (!year.isNullOrEmpty()) {
                                    append(" \u2022 ")
                                    append(year)
                                }
                                append(" \u2022 ")
                                append(format)
                            }
                        }
                        Text(
                            info,
                            color = secondaryTextColor,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Play starts at the first song of the filtered, sorted list and
                            // passes that whole list with the uppercased type and categoryName;
                            // "most_played", for example, is passed as "MOST_PLAYED". An empty
                            // list does nothing.
                            Button(
                                onClick = {
                                    if (filteredSongs.isNotEmpty()) {
                                        viewModel.playSong(filteredSongs.first(), filteredSongs, type.uppercase(), categoryName)
                                    }
                                },
                                modifier = Modifier.weight(1f),
                                shape = RoundedCornerShape(14.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = MaterialTheme.colorScheme.primary,
                                    contentColor = if (!isLightTheme) Color.Black else Color.White
                                )
                            ) {
                                Icon(Icons.Default.PlayArrow, contentDescription = null)
                                Spacer(modifier = Modifier.width(8.dp))
                                Text("Play")
                            }
                            // Shuffle starts a random song from the filtered list, then turns
                            // shuffle on only if it is off, so pressing it again never turns
                            // shuffle back off. The isNotEmpty check matters because random()
                            // throws on an empty list.
                            Button(
                                onClick = {
                                    if (filteredSongs.isNotEmpty()) {
                                        viewModel.playSong(filteredSongs.random(), filteredSongs, type.uppercase(), categoryName)
                                        if (!viewModel.shuffleEnabled.value) {
                                            viewModel.toggleShuffle()
                                        }
                                    }
                                },
                                modifier = Modifier.weight(1f),
                                shape = RoundedCornerShape(14.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = MaterialTheme.colorScheme.secondary,
                                    contentColor = textColor
                                )
                            ) {
                                Icon(Icons.Default.Shuffle, contentDescription = null)
                                Spacer(modifier = Modifier.width(8.dp))
                                Text("Shuffle")
                            }
                            // The heart appears only for albums. The toast reads isAlbumFavorited
                            // as captured in the last composition, before the toggle takes effect,
                            // so tapping an already favorited album says "Removed".
                            if (type.lowercase() == "album") {
                                IconButton(onClick = {
                                    viewModel.toggleFavoriteAlbum(categoryName)
                                    Toast.makeText(
                                        context,
                                        if (isAlbumFavorited) "Removed album from favorites" else "Added album to favorites",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }) {
                                    Icon(
                                        if (isAlbumFavorited) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                                        contentDescription = "Favorite Album",
                                        tint = if (isAlbumFavorited) Color(0xFFEF4444) else textColor
                                    )
                                }
                            }
                        }
                    }
                }

                // Artists get one section per album: an unkeyed header card, then that album's
                // songs. Reorder mode and the move buttons are not applied here.
                if (type.lowercase() == "artist") {
                    groupedByAlbum.forEach { (albumName, albumSongs) ->
                        item {
                            Spacer(modifier = Modifier.height(8.dp))
                            Card(
                                modifier = Modifier.fillMaxWidth(),
                                shape = RoundedCornerShape(16.dp),
                                colors = CardDefaults.cardColors(containerColor = cardColor)
                            ) {
                                Row(
                                    modifier = Modifier.padding(12.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The section art and year come from the album's first song in
                                    // the current order. groupBy never makes an empty group, so
                                    // first() always finds a song. A null year shows "Unknown
                                    // Year".
                                    PremiumAlbumArt(albumSongs.first(), Modifier, 40.dp, 8.dp, false)
                                    Spacer(modifier = Modifier.width(12.dp))
                                    Column {
                                        Text(albumName, color = textColor, fontWeight = FontWeight.SemiBold)
                                        val year = albumSongs.first().year
                                        Text(
                                            "${albumSongs.size} songs \u2022 ${year ?: "Unknown Year"}",
                                            color = secondaryTextColor,
                                            style = MaterialTheme.typography.bodySmall
                                        )
                                    }
                                }
                            }
                        }
                        // Keys are the song id with an "artist_" prefix; lazy list keys must be
                        // unique, which holds while each song id appears once. Outside selection
                        // mode, tapping a song queues only that album's songs, not the artist's
                        // full list.
                        itemsIndexed(albumSongs, key = { _, song -> "artist_" + song.id }) { _, song ->
                            CategorySongItem(
                                song = song,
                                isCurrent = currentSong?.id == song.id,
                                isPlaying = isPlaying,
                                isSelected = song in selection,
                                textColor = textColor,
                                onClick = {
                                    if (isSelectionMode) {
                                        // In selection mode, a tap toggles the song in or out of
                                        // the selection. Selection mode stays on even after the
                                        // last song is removed.
                                        if (song in selection) selection.remove(song) else selection.add(song)
                                    } else {
                                        viewModel.playSong(song, albumSongs, type.uppercase(), categoryName)
                                    }
                                },
                                onLongClick = {
                                    isSelectionMode = true
                                    if (song !in selection) selection.add(song)
                                },
                                onAddToQueue = { viewModel.addToQueue(song) },
                                onAddToPlaylist = { songToAddToPlaylist = song },
                                onEdit = { songToEdit = song },
                                onRename = { songToRename = song },
                                onShare = { shareSong(context, song) },
                                onDelete = { songToDelete = song }
                            )
                        }
                    }
                } else {
                    // In reorder mode the rows come from the mutable working copy, so the move
                    // buttons can rearrange them; otherwise they come straight from filteredSongs.
                    val displayedSongs = if (isReorderMode) reorderableSongs else filteredSongs
                    // Rows are keyed by song id, so a moved row keeps its own state. index is the
                    // row's position in displayedSongs, which the move buttons rely on.
                    itemsIndexed(displayedSongs, key = { _, song -> song.id }) { index, song ->
                        CategorySongItem(
                            song = song,
                            isCurrent = currentSong?.id == song.id,
                            isPlaying = isPlaying,
                            isSelected = song in selection,
                            textColor = textColor,
                            onClick = {
                                if (isSelectionMode) {
                                    if (song in selection) selection.remove(song) else selection.add(song)
                                } else {
                                    // A row tap passes filteredSongs to playSong, not the
                                    // reordered copy, even while reorder mode is on.
                                    viewModel.playSong(song, filteredSongs, type.uppercase(), categoryName)
                                }
                            },
                            onLongClick = {
                                isSelectionMode = true
                                if (song !in selection) selection.add(song)
                            },
                            onAddToQueue = { viewModel.addToQueue(song) },
                            onAddToPlaylist = { songToAddToPlaylist = song },
                            onEdit = { songToEdit = song },
                            onRename = { songToRename = song },
                            onShare = { shareSong(context, song) },
                            onDelete = { songToDelete = song },
                            trailing = {
                                if (isReorderMode) {
                                    // Move up removes the row and reinserts it one place earlier:
                                    // for [A, B, C] at index 1, removal gives [A, C] and inserting
                                    // at 0 gives [B, A, C]. It is disabled on the first row, where
                                    // index - 1 would be -1.
                                    IconButton(
                                        onClick = { reorderableSongs.add(index - 1, reorderableSongs.removeAt(index)) },
                                        enabled = index > 0
                                    ) {
                                        Icon(Icons.Default.KeyboardArrowUp, contentDescription = "Move Up", tint = textColor)
                                    }
                                    // Move down removes first, then inserts at index + 1 of the
                                    // shorter list, so [A, B, C] at index 1 becomes [A, C] and
                                    // then [A, C, B]. It is disabled on the last row, where index
                                    // + 1 would pass the end of the shortened list.
                                    IconButton(
                                        onClick = { reorderableSongs.add(index + 1, reorderableSongs.removeAt(index)) },
                                        enabled = index < reorderableSongs.lastIndex
                                    ) {
                                        Icon(Icons.Default.KeyboardArrowDown, contentDescription = "Move Down", tint = textColor)
                                    }
                                } else if (type.lowercase() == "playlist" && playlistObj != null && !playlistObj.isSmart) {
                                    // Outside reorder mode, rows of a loaded non-smart playlist
                                    // get a remove button. Its handler is built from this song and
                                    // a lambda that removes a song by id from the playlist whose
                                    // id is categoryName.
                                    IconButton(
                                        onClick = RemoveSongAction({ viewModel.removeSongFromPlaylist(categoryName, it.id) }, song),
                                        content = removeFromPlaylistIcon
                                    )
                                }
                            }
                        )
                    }
                }

                // The spacer lets the last rows scroll up past the floating selection bar that is
                // drawn over the bottom of the list.
                item {
                    Spacer(modifier = Modifier.height(100.dp))
                }
            }

            // The selection bar is laid over the list and pinned to the bottom; it slides in and
            // out by its own height while fading.
            AnimatedVisibility(
                visible = isSelectionMode,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 24.dp),
                enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
                exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
            ) {
                Surface(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    shape = RoundedCornerShape(24.dp),
                    color = CosmicDarkBackground.copy(alpha = 0.95f),
                    tonalElevation = 8.dp,
                    border = BorderStroke(1.dp, Color.White.copy(alpha = 0.1f))
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The count can read 0 after the last song is toggled off, because
                        // selection mode stays on.
                        Text(
                            "${selection.size} selected",
                            color = Color.White,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        // Plays the selection in the order the songs were selected. toList() hands
                        // over a copy, so the clear() that follows does not empty the list passed
                        // to playSong.
                        IconButton(onClick = {
                            if (selection.isNotEmpty()) {
                                viewModel.playSong(selection.first(), selection.toList(), type.uppercase(), categoryName)
                                isSelectionMode = false
                                selection.clear()
                            }
                        }) {
                            Icon(Icons.Default.PlayArrow, contentDescription = "Play Selected", tint = Color.White)
                        }
                        // Adds each selected song to the queue in selection order. The toast
                        // counts the songs before the selection is cleared.
                        IconButton(onClick = {
                            selection.forEach { viewModel.addToQueue(it) }
                            Toast.makeText(context, "Added ${selection.size} songs to queue", Toast.LENGTH_SHORT).show()
                            isSelectionMode = false
                            selection.clear()
                        }) {
                            Icon(Icons.AutoMirrored.Filled.QueueMusic, contentDescription = "Add to Queue", tint = Color.White)
                        }
                        // Only records the first selected song so that the playlist dialog opens.
                        // The dialog sees selection mode and adds the whole selection.
                        IconButton(onClick = {
                            if (selection.isNotEmpty()) {
                                songToAddToPlaylist = selection.first()
                            }
                        }) {
                            Icon(Icons.AutoMirrored.Filled.PlaylistAdd, contentDescription = "Add to Playlist", tint = Color.White)
                        }
                        // Each selected song that is not yet a favorite is passed to
                        // toggleFavorite one by one, and then selection mode ends.
                        IconButton(onClick = {
                            selection.filter { s -> favoriteSongs.none { it.id == s.id } }.forEach { viewModel.toggleFavorite(it) }
                            isSelectionMode = false
                            selection.clear()
                        }) {
                            Icon(Icons.Default.Favorite, contentDescription = "Favorite", tint = Color.White)
                        }
                        // Cancel ends selection mode and empties the selection without acting on
                        // it.
                        IconButton(onClick = {
                            isSelectionMode = false
                            selection.clear()
                        }) {
                            Icon(Icons.Default.Close, contentDescription = "Cancel Selection", tint = Color.White)
                        }
                    }
                }
            }
        }
    }

    // Copying the delegated state into a local val lets Kotlin smart-cast it to non-null. It also
    // gives the dialog's lambdas a fixed song even after the state is reset to null.
    val playlistTarget = songToAddToPlaylist
    if (playlistTarget != null) {
        // The dialog has no confirm button; tapping a playlist card both adds the songs and closes
        // it.
        AlertDialog(
            onDismissRequest = { songToAddToPlaylist = null },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { songToAddToPlaylist = null }) {
                    Text("Cancel")
                }
            },
            title = { Text("Add to Playlist") },
            text = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The empty message shows only when there are no playlists at all. If every
                    // playlist is smart, the filter below leaves the dialog body empty.
                    if (sortedPlaylists.isEmpty()) {
                        Text("No custom playlists found.")
                    } else {
                        sortedPlaylists.filter { !it.isSmart }.forEach { playlist ->
                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // The bulk path depends on selection mode, not on which
                                        // button opened the dialog. A row's own "Add to Playlist"
                                        // during selection mode therefore also adds the whole
                                        // selection. The toast counts the selection before it is
                                        // cleared.
                                        if (isSelectionMode && selection.isNotEmpty()) {
                                            selection.forEach { selectedSong ->
                                                viewModel.addSongToPlaylist(playlist.id, selectedSong.id)
                                            }
                                            Toast.makeText(
                                                context,
                                                "Added ${selection.size} songs to ${playlist.name}",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            isSelectionMode = false
                                            selection.clear()
                                        } else {
                                            // Single-song path: adds only the song that opened the
                                            // dialog, by id.
                                            viewModel.addSongToPlaylist(playlist.id, playlistTarget.id)
                                            Toast.makeText(context, "Added to ${playlist.name}", Toast.LENGTH_SHORT).show()
                                        }
                                        // The dialog closes after either path.
                                        songToAddToPlaylist = null
                                    }
                                    .padding(vertical = 4.dp)
                            ) {
                                Text(
                                    playlist.name,
                                    modifier = Modifier.padding(16.dp),
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                    }
                }
            }
        )
    }

    val editTarget = songToEdit
    if (editTarget != null) {
        // These field states are remembered inside the if, so they are created from the target
        // song when the dialog opens and dropped when it closes. Reopening the dialog for another
        // song starts from that song's values. A null year or track number starts as empty text.
        var editTitle by remember { mutableStateOf(editTarget.titleToShow) }
        var editArtist by remember { mutableStateOf(editTarget.artist) }
        var editAlbum by remember { mutableStateOf(editTarget.album) }
        var editGenre by remember { mutableStateOf(editTarget.genre) }
        var editYear by remember { mutableStateOf(editTarget.year ?: "") }
        var editTrackNumber by remember { mutableStateOf(editTarget.trackNumber?.toString() ?: "") }
        // Save passes every field as typed. The track number goes through toIntOrNull, so "7"
        // becomes 7 while a blank field or "7a" becomes null. The year is passed as plain text.
        AlertDialog(
            onDismissRequest = { songToEdit = null },
            confirmButton = {
                Button(onClick = {
                    viewModel.updateSongMetadata(
                        editTarget,
                        editTitle,
                        editArtist,
                        editAlbum,
                        editGenre,
                        editYear,
                        editTrackNumber.toIntOrNull()
                    )
                    songToEdit = null
                }) {
                    Text("Save")
                }
            },
            dismissButton = {
                TextButton(onClick = { songToEdit = null }) {
                    Text("Cancel")
                }
            },
            title = { Text("Edit Metadata") },
            text = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    OutlinedTextField(
                        value = editTitle,
                        onValueChange = { editTitle = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Title") }
                    )
                    OutlinedTextField(
                        value = editArtist,
                        onValueChange = { editArtist = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Artist") }
                    )
                    OutlinedTextField(
                        value = editAlbum,
                        onValueChange = { editAlbum = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Album") }
                    )
                    OutlinedTextField(
                        value = editGenre,
                        onValueChange = { editGenre = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Genre") }
                    )
                    OutlinedTextField(
                        value = editYear,
                        onValueChange = { editYear = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Year") }
                    )
                    OutlinedTextField(
                        value = editTrackNumber,
                        onValueChange = { editTrackNumber = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Track Number") }
                    )
                }
            }
        )
    }

    val renameTarget = songToRename
    if (renameTarget != null) {
        // The field starts from the current display title. A blank or whitespace-only title skips
        // renameSong, but the dialog still closes.
        var newTitle by remember { mutableStateOf(renameTarget.titleToShow) }
        AlertDialog(
            onDismissRequest = { songToRename = null },
            confirmButton = {
                Button(onClick = {
                    if (newTitle.isNotBlank()) {
                        viewModel.renameSong(renameTarget, newTitle)
                    }
                    songToRename = null
                }) {
                    Text("Rename")
                }
            },
            dismissButton = {
                TextButton(onClick = { songToRename = null }) {
                    Text("Cancel")
                }
            },
            title = { Text("Rename Song") },
            text = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        "Enter a new title for this song (database only):",
                        style = MaterialTheme.typography.bodySmall
                    )
                    OutlinedTextField(
                        value = newTitle,
                        onValueChange = { newTitle = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Title") },
                        singleLine = true
                    )
                }
            }
        )
    }

    val deleteTarget = songToDelete
    if (deleteTarget != null) {
        // Confirm calls deleteSongFromDb, shows a toast and closes the dialog; the button takes
        // the theme's error color.
        AlertDialog(
            onDismissRequest = { songToDelete = null },
            confirmButton = {
                Button(
                    onClick = {
                        viewModel.deleteSongFromDb(deleteTarget)
                        Toast.makeText(context, "Song deleted from library.", Toast.LENGTH_SHORT).show()
                        songToDelete = null
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
                ) {
                    Text("Delete")
                }
            },
            dismissButton = {
                TextButton(onClick = { songToDelete = null }) {
                    Text("Cancel")
                }
            },
            title = { Text("Delete Song") },
            text = { Text("Are you sure you want to delete this song from the library?") }
        )
    }
}

/**
 * Draws one song row: artwork, title and artist, an optional trailing slot, then an overflow menu.
 * Taps and long presses go straight to the caller's callbacks, so the row holds no selection or
 * playback logic itself.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CategorySongItem(
    song: Song,
    isCurrent: Boolean,
    isPlaying: Boolean,
    isSelected: Boolean,
    textColor: Color,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onAddToQueue: () -> Unit,
    onAddToPlaylist: () -> Unit,
    onEdit: () -> Unit,
    onRename: () -> Unit,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    trailing: @Composable () -> Unit = {}
) {
    // Each row keeps its own menu flag, so only the row whose button was pressed opens its menu.
    var showMenu by remember { mutableStateOf(false) }
    // Clipping before the background and the click handler keeps the selection tint and the press
    // ripple inside the rounded corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(
                if (isSelected) MaterialTheme.colorScheme.primary.copy(alpha = 0.15f) else Color.Transparent
            )
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PremiumAlbumArt(song, Modifier, 48.dp, 8.dp, false)
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            // The current song's title takes the primary color and turns bold only while that song
            // is also playing.
            Text(
                song.titleToShow,
                color = if (isCurrent) MaterialTheme.colorScheme.primary else textColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                fontWeight = if (isCurrent && isPlaying) FontWeight.Bold else FontWeight.SemiBold
            )
            Text(
                song.artist,
                color = textColor.copy(alpha = 0.6f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The trailing slot sits between the text and the menu button; the screen fills it with
        // move buttons or a remove button.
        trailing()
        Box {
            IconButton(onClick = { showMenu = true }) {
                Icon(Icons.Default.MoreVert, contentDescription = "More options", tint = textColor)
            }
            DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                // Each menu item closes the menu before running its callback.
                DropdownMenuItem(text = { Text("Add to Queue") }, onClick = {
                    showMenu = false
                    onAddToQueue()
                })
                DropdownMenuItem(text = { Text("Add to Playlist") }, onClick = {
                    showMenu = false
                    onAddToPlaylist()
                })
                DropdownMenuItem(text = { Text("Edit Metadata") }, onClick = {
                    showMenu = false
                    onEdit()
                })
                DropdownMenuItem(text = { Text("Rename") }, onClick = {
                    showMenu = false
                    onRename()
                })
                DropdownMenuItem(text = { Text("Share") }, onClick = {
                    showMenu = false
                    onShare()
                })
                DropdownMenuItem(text = { Text("Delete") }, onClick = {
                    showMenu = false
                    onDelete()
                })
            }
        }
    }
}

/**
 * "Track Number" sorting compares this key after the disc key. A missing track number counts as 0,
 * so it comes first within its disc. Songs with disc null track 2, disc 2 track 1 and disc 1 track
 * null get keys (1, 2), (2, 1) and (1, 0), and sort as (1, 0), (1, 2), (2, 1).
 */
private fun trackNumberSortKey(song: Song) =
    song.trackNumber ?: 0

/**
 * A missing disc number counts as disc 1, so untagged songs sort together with the first disc.
 */
private fun discNumberSortKey(song: Song) =
    song.discNumber ?: 1

/**
 * Shares the song's audio file through a chooser, or shows a toast saying why it cannot.
 */
internal fun shareSong(context: Context, song: Song) {
    if (song.path.startsWith("synth://")) {
        Toast.makeText(context, "Cannot share synthetic tracks.", Toast.LENGTH_SHORT).show()
        return
    }
    // The try turns an exception from FileProvider or startActivity into a toast carrying its
    // message instead of letting it propagate.
    try {
        val file = File(song.path)
        if (file.exists()) {
            // getUriForFile needs a provider declared with the authority packageName plus
            // ".fileprovider" whose paths cover this file. Otherwise it throws
            // IllegalArgumentException, which the catch reports.
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            // The intent carries the content URI as EXTRA_STREAM with a generic audio type. The
            // read-grant flag lets the chosen app open that URI.
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "audio/*"
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // createChooser makes the user pick the receiving app each time instead of using a
            // default.
            context.startActivity(Intent.createChooser(shareIntent, "Share Track"))
        } else {
            // A path whose file does not exist shows a toast and shares nothing.
            Toast.makeText(context, "File not found.", Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        Toast.makeText(context, "Failed to share song: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
    }
}
