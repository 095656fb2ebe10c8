/*
 * Builds a folder view of the library from song file paths alone, with no file-system access.
 * folderContents splits the songs for one folder into three groups: songs directly inside it,
 * immediate subfolders, and every song anywhere below it. With no folder open, the screen lists
 * the top folders instead. The screen keeps the open folder in local state and syncs it both ways
 * with the view model's last-opened folder. Going up is limited to the top folders, after which
 * the list returns to the top level. Row actions, search, multi-select, the shared song dialogs
 * and a delete confirmation all work on the folder being shown.
 */
package com.lanlavan.music.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel
import java.io.File

/**
 * What a folder holds. With no folder open, the top folders of the library are listed: every
 * folder with songs that has no such folder above it.
 */
internal fun folderContents(songs: List<Song>, folder: String?): FolderContents {
    // Example: songs in /a/b, /a/b/c and /d give the parents /a/b, /a/b/c and /d. /a/b/c starts
    // with "/a/b/", so the top folders are /a/b and /d. At this level there are no direct songs,
    // and every song counts as below.
    if (folder == null) {
        val parents = songs.mapNotNull { File(it.path).parent }.distinct()
        // Matching on the parent plus the separator keeps /music2 from being treated as lying
        // under /music.
        val roots = parents.filter { path -> parents.none { path.startsWith(it + File.separator) } }
        return FolderContents(emptyList(), roots.sorted(), songs)
    }
    val prefix = folder + File.separator
    val recursiveSongs = songs.filter { it.path.startsWith(prefix) }
    // Only the first path segment after the prefix is kept, so in folder /a the song /a/b/c/y.mp3
    // yields /a/b. A song directly in /a has no separator left and yields nothing.
    val subDirs = recursiveSongs.mapNotNull { song ->
        val rest = song.path.removePrefix(prefix)
        if (rest.contains(File.separator)) prefix + rest.substringBefore(File.separator) else null
    }.distinct().sorted()
    // Exact parent equality excludes songs deeper down, which belong only to the songs-below
    // group.
    val directSongs = recursiveSongs.filter { File(it.path).parent == folder }
    return FolderContents(directSongs, subDirs, recursiveSongs)
}

/**
 * Browses the library by folder: the open folder's subfolders, then its songs with the song menu,
 * Play All and Shuffle over everything in and below it, search within it, and multi-select. The
 * folder the library's folder cards save is the one opened.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FolderBrowserScreen(viewModel: MusicPlayerViewModel, navController: NavController) {
    val context = LocalContext.current
    val allSongsDelegate = viewModel.allSongs.collectAsState()
    val lastOpenedFolder by viewModel.lastOpenedFolder.collectAsState()
    val currentSong by viewModel.currentSong.collectAsState()
    val isPlaying by viewModel.isPlaying.collectAsState()
    // A null value means the top-folder list is showing rather than any single folder.
    val currentFolderPathDelegate = remember { mutableStateOf<String?>(null) }
    val selectedSongs = remember { mutableStateListOf<Song>() }
    val isMultiSelectActiveDelegate = remember { mutableStateOf(false) }
    val songToDeleteDelegate = remember { mutableStateOf<Song?>(null) }
    // These dialog targets are shared by the row actions that open the dialogs and by SongDialogs
    // at the end, which reads them.
    val targets = remember { SongDialogTargets() }
    var searchQuery by remember { mutableStateOf("") }
    var isSearchActive by remember { mutableStateOf(false) }

    // Each folder saved elsewhere is opened; a folder opened here is saved unless it is the one
    // just read, so a stale read never writes over a newer choice.
    LaunchedEffect(lastOpenedFolder) {
        // An empty saved value is ignored, so it never pulls the screen back to the top list.
        if (lastOpenedFolder.isNotEmpty()) currentFolderPathDelegate.value = lastOpenedFolder
    }
    LaunchedEffect(currentFolderPathDelegate.value) {
        val path = currentFolderPathDelegate.value
        // Returning to the top list sets a null path, which is never saved, so the last real
        // folder stays saved.
        if (path != null && path != lastOpenedFolder) viewModel.saveLastOpenedFolder(path)
    }

    val currentFolderPath = currentFolderPathDelegate.value
    // The folder split is recomputed only when the library or the open folder changes, not on
    // every recomposition.
    val contents = remember(allSongsDelegate.value, currentFolderPath) { folderContents(allSongsDelegate.value, currentFolderPath) }
    // The search filters only the direct songs and re-sorts them by lowercase title. Subfolders,
    // Play All and Shuffle ignore the query.
    val filteredSongs = remember(contents, searchQuery) {
        contents.directSongs.filter {
            searchQuery.isBlank() ||
                it.titleToShow.contains(searchQuery, ignoreCase = true) ||
                it.artist.contains(searchQuery, ignoreCase = true)
        }.sortedBy { it.titleToShow.lowercase() }
    }
    // The top folders are computed separately because the contents of an open folder do not carry
    // them, and Up needs them.
    val roots = remember(allSongsDelegate.value) { folderContents(allSongsDelegate.value, null).subDirs }
    // Up goes to the parent while it lies within a top folder, then to the top folders, then off
    // this screen.
    val navigateToParentFolder = {
        val parent = currentFolderPath?.let { File(it).parent }
        currentFolderPathDelegate.value = when {
            // Example with the top folders /a/b and /d: from /a/b, Up goes to the top list.
            currentFolderPath == null || currentFolderPath in roots -> null
            // From /a/b/c/e, the parent /a/b/c lies under /a/b, so Up opens it. A folder outside
            // every top folder goes straight to the top list.
            roots.any { parent == it || parent?.startsWith(it + File.separator) == true } -> parent
            else -> null
        }
        searchQuery = ""
        isSearchActive = false
    }
    // System back is handled here only inside a folder. At the top list it falls through and
    // leaves the screen.
    BackHandler(enabled = currentFolderPath != null, onBack = navigateToParentFolder)

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    if (isSearchActive) {
                        TextField(
                            value = searchQuery,
                            onValueChange = { searchQuery = it },
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = { Text("Search songs...") },
                            singleLine = true,
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent
                            )
                        )
                    } else {
                        Text(
                            currentFolderPath?.let { File(it).name } ?: "Folders",
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            fontWeight = FontWeight.Bold
                        )
                    }
                },
                navigationIcon = {
                    IconButton(onClick = { if (currentFolderPath == null) navController.popBackStack() else navigateToParentFolder() }) {
                        // The enclosing button leaves the screen from the top list and otherwise
                        // goes up a folder, the same as system back.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    if (isSearchActive) {
                        IconButton(onClick = {
                            searchQuery = ""
                            isSearchActive = false
                        }) {
                            Icon(Icons.Default.Close, contentDescription = "Close Search")
                        }
                    } else if (currentFolderPath != null) {
                        // Search is offered only inside a folder, since the top list has no direct
                        // songs to filter.
                        IconButton(onClick = { isSearchActive = true }) {
                            Icon(Icons.Default.Search, contentDescription = "Search inside")
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
            )
        },
        containerColor = Color.Transparent
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Shown only inside a folder that has songs somewhere below it. The queue is every
                // song below, in library order, not the sorted and filtered list.
                if (contents.recursiveSongs.isNotEmpty() && currentFolderPath != null) {
                    item {
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            Button(
                                onClick = { viewModel.playSong(contents.recursiveSongs.first(), contents.recursiveSongs, "FOLDER", currentFolderPath) },
                                modifier = Modifier.weight(1f),
                                content = FolderBrowserSlots.playAllButtonContent
                            )
                            // Shuffle starts on a random song and then turns shuffle on only if it
                            // is off, because toggleShuffle flips the setting.
                            OutlinedButton(
                                onClick = {
                                    viewModel.playSong(contents.recursiveSongs.random(), contents.recursiveSongs, "FOLDER", currentFolderPath)
                                    if (!viewModel.shuffleEnabled.value) viewModel.toggleShuffle()
                                },
                                modifier = Modifier.weight(1f),
                                content = FolderBrowserSlots.shuffleButtonContent
                            )
                        }
                    }
                }
                if (contents.subDirs.isNotEmpty()) {
                    item { FolderSectionHeader("Folders") }
                    items(contents.subDirs, key = { "dir_$it" }) { subPath ->
                        val open = remember(subPath) { OpenSubFolderCardAction(subPath, currentFolderPathDelegate) }
                        Card(
                            modifier = Modifier.fillMaxWidth().clickable(onClick = open).testTag("folder_card_" + File(subPath).name),
                            shape = RoundedCornerShape(16.dp),
                            colors = CardDefaults.cardColors(containerColor = Color.White.copy(alpha = 0.05f))
                        ) {
                            FolderBrowserCardContent(
                                MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                                subPath,
                                MaterialTheme.colorScheme.onBackground,
                                allSongsDelegate
                            )
                        }
                    }
                }
                if (filteredSongs.isNotEmpty()) {
                    item { FolderSectionHeader("Songs") }
                    items(filteredSongs, key = { it.id }) { song ->
                        val isCurrentSong = currentSong?.id == song.id
                        // Each row action is remembered per song. The play action is also keyed on
                        // filteredSongs, so after a search or re-sort it carries the current list
                        // as its queue.
                        SongListItem(
                            song,
                            remember(song, filteredSongs) { PlaySongAction(viewModel, song, filteredSongs, currentFolderPathDelegate) },
                            remember(song) { ToggleFavoriteAction(viewModel, song) },
                            remember(song) { ShowAddToPlaylistAction(song, targets.showAddToPlaylistDialog) },
                            remember(song) { PlayNextAction(viewModel, song) },
                            remember(song) { AddToQueueAction(viewModel, song) },
                            remember(song) { ShareSongAction(::shareSong, context, song) },
                            remember(song) { ShowTagEditorAction(song, targets.showTagEditorDialogSong) },
                            remember(song) { HideSongAction(viewModel, song) },
                            remember(song) { ConfirmDeleteSongAction(song, songToDeleteDelegate) },
                            remember(song) { ShowRenameDialogAction(song, targets.showRenameDialogSong) },
                            remember(song) { ResetSongTitleAction(viewModel, song) },
                            isCurrentSong,
                            isCurrentSong && isPlaying,
                            isMultiSelectActiveDelegate.value,
                            selectedSongs.contains(song),
                            remember(song) { ToggleSongSelectionAction(selectedSongs, song) },
                            remember(song) { StartMultiSelectAction(selectedSongs, song, isMultiSelectActiveDelegate) },
                            remember(navController) { NavigateNowPlayingAction(navController) }
                        )
                    }
                }
                // At the top list the direct songs are always empty, so an empty library shows "No
                // songs in this folder.".
                if (contents.subDirs.isEmpty() && filteredSongs.isEmpty()) {
                    item {
                        Text(
                            if (searchQuery.isBlank()) "No songs in this folder." else "No songs match your search.",
                            modifier = Modifier.fillMaxWidth().padding(32.dp),
                            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f)
                        )
                    }
                }
                // A last spacer item keeps the final rows clear of the selection bar drawn over
                // the bottom.
                item(content = FolderBrowserSlots.bottomSpacerItem)
            }
            // The selection bar overlays the list, and its source id is empty while the top list
            // is showing.
            SelectionBar(
                viewModel,
                selectedSongs,
                isMultiSelectActiveDelegate,
                "FOLDER",
                currentFolderPath.orEmpty(),
                listOf(
                    FolderBrowserSlots.playSelectedIcon,
                    FolderBrowserSlots.queueSelectedIcon,
                    FolderBrowserSlots.addSelectedToPlaylistIcon,
                    FolderBrowserSlots.favoriteSelectedIcon,
                    FolderBrowserSlots.clearSelectionIcon
                ),
                Modifier.align(Alignment.BottomCenter)
            )
        }
    }

    SongDialogs(viewModel, targets)
    val songToDelete = songToDeleteDelegate.value
    // The dialog stays up while a song is pending. Confirming deletes the song and clears the
    // pending value, and dismissing only clears it.
    if (songToDelete != null) {
        AlertDialog(
            onDismissRequest = { songToDeleteDelegate.value = null },
            confirmButton = {
                Button(
                    onClick = {
                        viewModel.deleteSongFromDb(songToDelete)
                        songToDeleteDelegate.value = null
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                    content = FolderBrowserSlots.deleteConfirmLabel
                )
            },
            dismissButton = { TextButton(onClick = { songToDeleteDelegate.value = null }, content = FolderBrowserSlots.deleteCancelLabel) },
            title = FolderBrowserSlots.deleteSongTitle,
            text = FolderBrowserSlots.deleteSongText
        )
    }
}

@Composable
private fun FolderSectionHeader(title: String) {
    // The same header is used for the Folders and Songs sections.
    Text(title, modifier = Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
}
