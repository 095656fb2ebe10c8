/*
 * Shows the playback history as a searchable, sortable list. The view model's history flow is
 * filtered by the query and ordered by the chosen sort into a single list. That list drives the
 * rows, the Play All and Shuffle buttons, and the selection bar. One HistoryEntryItem is built per
 * recomposition and called for each row index. Row actions reach the shared song dialogs through
 * SongDialogTargets and reach entry removal through a pending-entry state. formatLastPlayed turns
 * a play timestamp into a label relative to the current day.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.lanlavan.music.data.model.HistoryEntry
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The playback history, one row per play: search, six sort orders, Play All and Shuffle over the
 * rows shown, the song menu, multi-select, and Clear History.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HistoryScreen(viewModel: MusicPlayerViewModel, navController: NavController) {
    val context = LocalContext.current
    val history by viewModel.playbackHistory.collectAsState()
    val currentSongDelegate = viewModel.currentSong.collectAsState()
    val isPlayingDelegate = viewModel.isPlaying.collectAsState()
    var searchQuery by remember { mutableStateOf("") }
    // Newest first is the order when the screen opens.
    var sortOrder by remember { mutableStateOf(HistorySortOrder.NEWEST) }
    var showSortMenu by remember { mutableStateOf(false) }
    val selectedSongs = remember { mutableStateListOf<Song>() }
    val isMultiSelectActiveDelegate = remember { mutableStateOf(false) }
    val historyEntryToDeleteDelegate = remember { mutableStateOf<HistoryEntry?>(null) }
    val targets = remember { SongDialogTargets() }
    // Both formatters use the device's default locale and are made once per screen instance.
    val timeFormat = remember { SimpleDateFormat("HH:mm", Locale.getDefault()) }
    val dateFormat = remember { SimpleDateFormat("MMM d, yyyy", Locale.getDefault()) }

    // The list is recomputed only when the history, the query or the sort order changes. The query
    // matches the display title or the artist.
    val filteredAndSortedHistory = remember(history, searchQuery, sortOrder) {
        history.filter {
            searchQuery.isBlank() ||
                it.toSong().titleToShow.contains(searchQuery, ignoreCase = true) ||
                it.artist.contains(searchQuery, ignoreCase = true)
        }.let { filtered ->
            when (sortOrder) {
                // Ranks count plays across the whole history, not just the rows that match the
                // search. A song played three times gives each of its three rows a rank of 3. The
                // sort is stable, so ties keep their history order.
                HistorySortOrder.RANK -> filtered.sortedByDescending { entry -> history.count { it.songId == entry.songId } }
                HistorySortOrder.NEWEST -> filtered.sortedByDescending { it.playedTimestamp }
                HistorySortOrder.OLDEST -> filtered.sortedBy { it.playedTimestamp }
                HistorySortOrder.TITLE -> filtered.sortedBy { it.toSong().titleToShow.lowercase() }
                // Longest play first.
                HistorySortOrder.DURATION -> filtered.sortedByDescending { it.playbackDuration }
                // Highest completion first.
                HistorySortOrder.COMPLETION -> filtered.sortedByDescending { it.completionPercentage }
            }
        }
    }
    // The same list is passed twice, and the resulting item is called at the list's items call
    // with the lazy item scope and a row index.
    val entryItem = HistoryEntryItem(
        filteredAndSortedHistory,
        viewModel,
        filteredAndSortedHistory,
        context,
        selectedSongs,
        navController,
        currentSongDelegate,
        targets.showAddToPlaylistDialog,
        ::shareSong,
        targets.showTagEditorDialogSong,
        historyEntryToDeleteDelegate,
        targets.showRenameDialogSong,
        isPlayingDelegate,
        isMultiSelectActiveDelegate,
        timeFormat,
        dateFormat
    )

    Scaffold(
        topBar = {
            TopAppBar(
                title = historyTitle,
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    Box {
                        IconButton(onClick = { showSortMenu = true }) {
                            Icon(Icons.AutoMirrored.Filled.Sort, contentDescription = "Sort Tracks")
                        }
                        DropdownMenu(expanded = showSortMenu, onDismissRequest = { showSortMenu = false }) {
                            // Labels are looked up by enum ordinal, so this list must follow
                            // HistorySortOrder's declaration order and have an entry for every
                            // constant.
                            val labels = listOf(rankLabel, newestPlayedLabel, oldestPlayedLabel, titleLabel, playbackDurationLabel, completionLabel)
                            HistorySortOrder.entries.forEach { order ->
                                DropdownMenuItem(text = labels[order.ordinal], onClick = {
                                    sortOrder = order
                                    showSortMenu = false
                                })
                            }
                        }
                    }
                    IconButton(onClick = { viewModel.clearHistory() }, content = clearHistoryIcon)
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
            )
        },
        containerColor = Color.Transparent
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 8.dp)) {
                item {
                    OutlinedTextField(
                        value = searchQuery,
                        onValueChange = { searchQuery = it },
                        modifier = Modifier.fillMaxWidth().padding(8.dp),
                        placeholder = searchPlaceholder,
                        singleLine = true
                    )
                }
                item {
                    Row(modifier = Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // The queue holds one song per shown row, so a song played three times is
                        // queued three times.
                        val songs = filteredAndSortedHistory.map { it.toSong() }
                        // Both buttons do nothing when the search leaves no rows.
                        Button(onClick = {
                            if (songs.isNotEmpty()) viewModel.playSong(songs.first(), songs, "HISTORY", "history")
                        }, modifier = Modifier.weight(1f), content = playAllButton)
                        OutlinedButton(onClick = {
                            if (songs.isNotEmpty()) {
                                viewModel.playSong(songs.random(), songs, "HISTORY", "history")
                                // Shuffle is turned on only if it is off, because toggleShuffle
                                // flips the setting.
                                if (!viewModel.shuffleEnabled.value) viewModel.toggleShuffle()
                            }
                        }, modifier = Modifier.weight(1f), content = shuffleButton)
                    }
                }
                // Rows are keyed by entry id, so ids must be unique within the history.
                items(filteredAndSortedHistory.size, key = { filteredAndSortedHistory[it].id }) { entryItem(this, it) }
                item(content = spacerItem)
            }
            // The selection bar works on the songs picked from the rows, with "HISTORY" as the
            // source type.
            SelectionBar(
                viewModel,
                selectedSongs,
                isMultiSelectActiveDelegate,
                "HISTORY",
                "history",
                listOf(playSelectedIcon, queueSelectedIcon, addSelectedIcon, favoriteSelectedIcon, clearSelectionIcon),
                Modifier.align(Alignment.BottomCenter)
            )
        }
    }

    SongDialogs(viewModel, targets)
    val entryToDelete = historyEntryToDeleteDelegate.value
    if (entryToDelete != null) {
        // Removal passes the entry's song id, not its row id.
        AlertDialog(
            onDismissRequest = { historyEntryToDeleteDelegate.value = null },
            confirmButton = {
                Button(onClick = {
                    viewModel.deleteHistoryEntry(entryToDelete.songId)
                    historyEntryToDeleteDelegate.value = null
                }, content = removeButton)
            },
            dismissButton = { TextButton(onClick = { historyEntryToDeleteDelegate.value = null }, content = cancelTextButton1) },
            title = removeFromHistoryMenuItem,
            text = confirmationText
        )
    }
}

/**
 * A play from today shows its time, an older one its date and time.
 */
internal fun formatLastPlayed(timeFormat: SimpleDateFormat, dateFormat: SimpleDateFormat, timestamp: Long): String {
    // The day comparison uses the default calendar and time zone for both the play and now.
    val played = Calendar.getInstance().apply { timeInMillis = timestamp }
    val today = Calendar.getInstance()
    val sameDay = played.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
        played.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    // The same day gives "Today, " plus the time. Any other day gives the date pattern, a comma,
    // then the time.
    return if (sameDay) "Today, ${timeFormat.format(played.time)}" else "${dateFormat.format(played.time)}, ${timeFormat.format(played.time)}"
}
