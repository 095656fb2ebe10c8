/*
 * Holds the song-menu dialogs that the song lists share, plus the create-playlist dialog and the
 * multi-select bar. A screen keeps one SongDialogTargets, and its row callbacks write a song into
 * one of the four states. SongDialogs, called on the same screen, shows each dialog whose state is
 * non-null, and each dialog writes null back to close itself. Each dialog's confirm button passes
 * the entered values to a view model call and closes at once; any result comes back later through
 * view model state or, for deletion, a callback that shows a Toast. SelectionBar works on a
 * selection list and a flag that the caller owns, and clears both when an action ends the
 * selection.
 */
package com.lanlavan.music.ui.screens

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.theme.CosmicDarkBackground
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

/**
 * The song menu's dialog targets on one screen: a non-null song opens its dialog, and closing the
 * dialog clears it.
 */
internal class SongDialogTargets {
    /**
     * Each field is Compose state, so writing a song into it from a row callback recomposes
     * SongDialogs and opens that dialog.
     */
    val showAddToPlaylistDialog = mutableStateOf<Song?>(null)
    val showTagEditorDialogSong = mutableStateOf<Song?>(null)
    val showRenameDialogSong = mutableStateOf<Song?>(null)
    val songToDelete = mutableStateOf<Song?>(null)
}

/**
 * The dialogs the song menu opens: add to playlist, edit metadata, rename, and delete from the
 * device.
 */
@Composable
internal fun SongDialogs(viewModel: MusicPlayerViewModel, targets: SongDialogTargets) {
    // Each dialog gets its own state so it can close itself by setting it to null; if several
    // targets are set, all of their dialogs are composed.
    targets.showAddToPlaylistDialog.value?.let { AddToPlaylistDialog(viewModel, it, targets.showAddToPlaylistDialog) }
    targets.showTagEditorDialogSong.value?.let { EditMetadataDialog(viewModel, it, targets.showTagEditorDialogSong) }
    targets.showRenameDialogSong.value?.let { RenameSongDialog(viewModel, it, targets.showRenameDialogSong) }
    targets.songToDelete.value?.let { DeleteSongDialog(viewModel, it, targets.songToDelete) }
}

/**
 * One row per playlist that is not smart; a tap adds the song and closes the dialog.
 */
@Composable
internal fun AddToPlaylistDialog(viewModel: MusicPlayerViewModel, song: Song, showAddToPlaylistDialog: MutableState<Song?>) {
    val sortedPlaylists by viewModel.sortedPlaylists.collectAsState()
    // Smart playlists are left out and never get a row; when no playlists remain, the empty
    // message shows instead.
    val playlists = sortedPlaylists.filter { !it.isSmart }
    AlertDialog(
        onDismissRequest = { showAddToPlaylistDialog.value = null },
        confirmButton = {
            TextButton(onClick = { showAddToPlaylistDialog.value = null }, content = addToPlaylistCloseLabel)
        },
        title = addToPlaylistTitle,
        text = {
            if (playlists.isEmpty()) {
                Text("No custom playlists found.")
            } else {
                // Built from the filtered list, the same one the keys below index into, so
                // positions stay in step.
                val rowItem = PlaylistRowItem(playlists, viewModel, song, showAddToPlaylistDialog)
                LazyColumn {
                    // Keyed by playlist id, which must be unique among the listed playlists.
                    items(playlists.size, key = { playlists[it].id }) { rowItem(this, it) }
                }
            }
        }
    )
}

@Composable
internal fun CreatePlaylistDialog(viewModel: MusicPlayerViewModel, onDismiss: () -> Unit) {
    // Remembered without a key, so the typed text lasts as long as the dialog stays in the
    // composition.
    var name by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = {
                // A blank name creates nothing; a blank description is stored as none.
                if (name.isNotBlank()) {
                    // The name is trimmed first, so "  Road Trip " is stored as "Road Trip". The
                    // dialog closes after confirm whether or not a playlist was created.
                    viewModel.createPlaylist(name.trim(), description.trim().ifBlank { null })
                }
                onDismiss()
            }, content = createPlaylistConfirmLabel)
        },
        dismissButton = { TextButton(onClick = onDismiss, content = createPlaylistCancelLabel) },
        title = createPlaylistTitle,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The name is a single line; the description field allows several.
                OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = playlistNameLabel, singleLine = true)
                OutlinedTextField(description, { description = it }, Modifier.fillMaxWidth(), label = playlistDescriptionLabel)
            }
        }
    )
}

/**
 * The fields start from the song's values each time the dialog opens for a song.
 */
@Composable
internal fun EditMetadataDialog(viewModel: MusicPlayerViewModel, song: Song, showTagEditorDialogSong: MutableState<Song?>) {
    // The title field starts from titleToShow, and save passes whatever the field then holds as
    // the title.
    var title by remember(song) { mutableStateOf(song.titleToShow) }
    var artist by remember(song) { mutableStateOf(song.artist) }
    var album by remember(song) { mutableStateOf(song.album) }
    var genre by remember(song) { mutableStateOf(song.genre) }
    // A missing year or track number starts as an empty field.
    var year by remember(song) { mutableStateOf(song.year ?: "") }
    // On save the track text goes through toIntOrNull: "7" and "07" give 7, while "" or "7a" give
    // null.
    var trackNumber by remember(song) { mutableStateOf(song.trackNumber?.toString() ?: "") }
    // Save sends every field as typed, untrimmed, and then closes; dismissing or cancelling closes
    // without saving.
    AlertDialog(
        onDismissRequest = { showTagEditorDialogSong.value = null },
        confirmButton = {
            Button(onClick = {
                viewModel.updateSongMetadata(song, title, artist, album, genre, year, trackNumber.toIntOrNull())
                showTagEditorDialogSong.value = null
            }, content = editMetadataSaveLabel)
        },
        dismissButton = { TextButton(onClick = { showTagEditorDialogSong.value = null }, content = editMetadataCancelLabel) },
        title = editMetadataTitle,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(title, { title = it }, Modifier.fillMaxWidth(), label = titleFieldLabel)
                OutlinedTextField(artist, { artist = it }, Modifier.fillMaxWidth(), label = artistFieldLabel)
                OutlinedTextField(album, { album = it }, Modifier.fillMaxWidth(), label = albumFieldLabel)
                OutlinedTextField(genre, { genre = it }, Modifier.fillMaxWidth(), label = genreFieldLabel)
                OutlinedTextField(year, { year = it }, Modifier.fillMaxWidth(), label = yearFieldLabel)
                OutlinedTextField(trackNumber, { trackNumber = it }, Modifier.fillMaxWidth(), label = trackNumberFieldLabel)
            }
        }
    )
}

@Composable
internal fun RenameSongDialog(viewModel: MusicPlayerViewModel, song: Song, showRenameDialogSong: MutableState<Song?>) {
    // Keyed on the song, so opening the dialog for another song starts from that song's shown
    // title.
    var newTitle by remember(song) { mutableStateOf(song.titleToShow) }
    AlertDialog(
        onDismissRequest = { showRenameDialogSong.value = null },
        confirmButton = {
            Button(onClick = {
                if (newTitle.isNotBlank()) {
                    // Runs only for a non-blank title and passes it untrimmed; the dialog closes
                    // either way, so a blank entry acts as a cancel.
                    viewModel.renameSong(song, newTitle)
                }
                showRenameDialogSong.value = null
            }, content = renameConfirmLabel)
        },
        dismissButton = { TextButton(onClick = { showRenameDialogSong.value = null }, content = renameCancelLabel) },
        title = renameSongTitle,
        text = {
            OutlinedTextField(newTitle, { newTitle = it }, Modifier.fillMaxWidth(), label = songTitleFieldLabel, singleLine = true)
        }
    )
}

/**
 * Deletes the file from the device; the library keeps the song when the device refuses.
 */
@Composable
internal fun DeleteSongDialog(viewModel: MusicPlayerViewModel, song: Song, songToDelete: MutableState<Song?>) {
    // Captured for the Toast in the delete callback, which may run after this dialog has closed.
    val context = LocalContext.current
    // Confirm starts the delete and closes the dialog at once. The Toast then reports success, or
    // the error text, falling back to "unknown error" when none is given.
    AlertDialog(
        onDismissRequest = { songToDelete.value = null },
        confirmButton = {
            Button(
                onClick = {
                    viewModel.deleteSong(song, context) { deleted, error ->
                        Toast.makeText(
                            context,
                            if (deleted) "Song deleted from device." else "Delete failed: ${error ?: "unknown error"}",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    songToDelete.value = null
                },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
            ) {
                Text("Delete")
            }
        },
        dismissButton = { TextButton(onClick = { songToDelete.value = null }) { Text("Cancel") } },
        title = deleteMenuText,
        text = { Text("Delete \"${song.titleToShow}\" from the device? This cannot be undone.") }
    )
}

/**
 * The bar over a list while songs are selected: play the selection, queue it, add it to a
 * playlist, favourite it, or clear it. The icons come from the screen, in that order.
 */
@Composable
internal fun SelectionBar(
    viewModel: MusicPlayerViewModel,
    selectedSongs: SnapshotStateList<Song>,
    isMultiSelectActive: MutableState<Boolean>,
    queueType: String,
    queueId: String,
    icons: List<@Composable () -> Unit>,
    modifier: Modifier = Modifier
) {
    // Used by the Toasts that report how many songs an action covered.
    val context = LocalContext.current
    // Local to the bar. The playlist dialog is drawn outside the animated bar, so it does not
    // depend on the bar's animation.
    var showPlaylists by remember { mutableStateOf(false) }
    // Ends multi-select and empties the selection in one step; every action that finishes the
    // selection calls it after it has used the selection.
    val endSelection = {
        isMultiSelectActive.value = false
        selectedSongs.clear()
    }
    // The bar slides in from its own full height and fades. It is visible exactly while the
    // multi-select flag is true.
    AnimatedVisibility(
        visible = isMultiSelectActive.value,
        modifier = modifier.padding(bottom = 24.dp),
        enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
    ) {
        Surface(
            modifier = Modifier.padding(horizontal = 24.dp),
            shape = RoundedCornerShape(24.dp),
            color = CosmicDarkBackground.copy(alpha = 0.95f),
            border = BorderStroke(1.dp, Color.White.copy(alpha = 0.1f))
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The count is read again on each recomposition of the row.
                Text("${selectedSongs.size} selected", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                // The buttons index icons 0 to 4 directly, so the list needs at least five
                // entries. Play starts at the first selected song, with the whole selection as the
                // queue under the caller's queue type and id.
                IconButton(onClick = {
                    if (selectedSongs.isNotEmpty()) {
                        // A copy, since the selection is cleared right after.
                        viewModel.playSong(selectedSongs.first(), selectedSongs.toList(), queueType, queueId)
                        endSelection()
                    }
                }, content = icons[0])
                // The Toast reads the count before endSelection clears the list; in the reverse
                // order it would always report 0 songs.
                IconButton(onClick = {
                    selectedSongs.forEach { viewModel.addToQueue(it) }
                    Toast.makeText(context, "Added ${selectedSongs.size} songs to queue", Toast.LENGTH_SHORT).show()
                    endSelection()
                }, content = icons[1])
                // Only opens the playlist picker. The selection stays until a playlist is chosen,
                // and dismissing the picker keeps it.
                IconButton(onClick = { if (selectedSongs.isNotEmpty()) showPlaylists = true }, content = icons[2])
                // Only songs that are not yet favourites are toggled, so songs already marked
                // favourite are left as they are.
                IconButton(onClick = {
                    selectedSongs.filterNot { it.isFavorite }.forEach { viewModel.toggleFavorite(it) }
                    endSelection()
                }, content = icons[3])
                // Clears the selection without doing anything else.
                IconButton(onClick = endSelection, content = icons[4])
            }
        }
    }
    // Drawn while the flag is set, with the same smart-playlist filter as AddToPlaylistDialog, but
    // as a plain column rather than a lazy list.
    if (showPlaylists) {
        val sortedPlaylists by viewModel.sortedPlaylists.collectAsState()
        AlertDialog(
            onDismissRequest = { showPlaylists = false },
            confirmButton = { TextButton(onClick = { showPlaylists = false }, content = addToPlaylistCloseLabel) },
            title = addToPlaylistTitle,
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    sortedPlaylists.filter { !it.isSmart }.forEach { playlist ->
                        Text(
                            playlist.name,
                            modifier = Modifier.fillMaxWidth().clickable {
                                // Adds each selected song by id to the tapped playlist; the Toast
                                // reads the count before the selection is cleared.
                                selectedSongs.forEach { viewModel.addSongToPlaylist(playlist.id, it.id) }
                                Toast.makeText(context, "Added ${selectedSongs.size} songs to ${playlist.name}", Toast.LENGTH_SHORT).show()
                                showPlaylists = false
                                endSelection()
                            }.padding(12.dp),
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        )
    }
}
