/*
 * Binds the query text field to the view model's query state and lists the view model's results,
 * drawing each row through a shared item builder. Menu actions either call the view model directly
 * or set one of the remembered dialog targets. SongDialogs, called at the end, reads those targets
 * and opens the matching dialog.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

/**
 * The search tab: the query goes to the view model, and each result row has the song menu. A tap
 * plays the song with the results as the queue.
 */
@Composable
fun SearchScreen(viewModel: MusicPlayerViewModel) {
    val context = LocalContext.current
    val searchQuery by viewModel.searchQuery.collectAsState()
    // Read once here, so the lazy list and its item builder always see the same results.
    val searchResults = viewModel.searchResults.collectAsState().value
    val currentSong by viewModel.currentSong.collectAsState()
    val isPlaying by viewModel.isPlaying.collectAsState()
    // Remembered, so a target set from a row survives the recomposition that opens its dialog.
    val targets = remember { SongDialogTargets() }
    // Rebuilt on every recomposition, so the play callback always queues the results and query of
    // that moment. The lambdas that set targets open dialogs rather than acting on the song
    // directly.
    val resultItem = SearchItemsContent(
        searchResults,
        currentSong,
        { viewModel.playSong(it, searchResults, "SEARCH", searchQuery) },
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
    Column(modifier = Modifier.fillMaxSize()) {
        OutlinedTextField(
            value = searchQuery,
            onValueChange = viewModel::updateSearchQuery,
            modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("search_field"),
            placeholder = { Text("Search songs...") },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            trailingIcon = {
                if (searchQuery.isNotEmpty()) {
                    // Clearing the query also removes this button, which is drawn only for a
                    // non-empty query.
                    IconButton(onClick = { viewModel.updateSearchQuery("") }) {
                        Icon(Icons.Default.Close, contentDescription = "Close Search")
                    }
                }
            },
            singleLine = true
        )
        LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(horizontal = 8.dp)) {
            // Result ids must be unique, because the lazy list rejects duplicate keys; the spacer
            // item follows the last result.
            items(searchResults.size, key = { searchResults[it].id }, itemContent = resultItem)
            item(content = listSpacerItem)
        }
    }
    // Reads the targets on each composition; any target that is non-null draws its dialog over the
    // screen.
    SongDialogs(viewModel, targets)
}
