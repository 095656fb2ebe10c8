/*
 * Holds fixed pieces of UI content as private top-level composable lambdas, so each instance is
 * created once and the same object is handed over wherever it is used. The receiver type sets
 * where each one fits: RowScope lambdas match the content slot of Material3 buttons, the
 * LazyItemScope lambda matches a lazy list item, and plain () -> Unit lambdas fit label, title,
 * text or icon slots.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.PlaylistAdd
import androidx.compose.material.icons.filled.QueueMusic
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Draws nothing, for a slot that needs a composable but should show no content.
 */
private val emptyContent: @Composable () -> Unit = {}

/**
 * Plain unstyled Text labels, shaped to fit slots such as a text field's label.
 */
private val titleLabel: @Composable () -> Unit = {
    Text("Title")
}

private val artistLabel: @Composable () -> Unit = {
    Text("Artist")
}

private val albumLabel: @Composable () -> Unit = {
    Text("Album")
}

private val genreLabel: @Composable () -> Unit = {
    Text("Genre")
}

private val yearLabel: @Composable () -> Unit = {
    Text("Year")
}

private val trackNumberLabel: @Composable () -> Unit = {
    Text("Track Number")
}

// Empty space after the last list item
private val itemSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(80.dp)) }

/**
 * The icon gets a null content description because the Text beside it already states the action;
 * the 6.dp spacer keeps icon and text apart inside the button's row.
 */
private val shuffleButton: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Shuffle, null)
    Spacer(Modifier.width(6.dp))
    Text("Shuffle", fontWeight = FontWeight.Bold)
}

/**
 * Uses the same icon, spacing and bold text layout as shuffleButton, so the two buttons look
 * alike.
 */
private val playAllButton: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.PlayArrow, null)
    Spacer(Modifier.width(6.dp))
    Text("Play All", fontWeight = FontWeight.Bold)
}

private val songTitleLabel: @Composable () -> Unit = { Text("Song Title") }
private val renameSongLabel: @Composable () -> Unit = { Text("Rename Song", fontWeight = FontWeight.Bold) }
private val deleteSongLabel: @Composable () -> Unit = { Text("Delete Song", fontWeight = FontWeight.Bold) }
private val addToPlaylistLabel: @Composable () -> Unit = { Text("Add to Playlist", fontWeight = FontWeight.Bold) }
private val editMetadataLabel: @Composable () -> Unit = { Text("Edit Metadata", fontWeight = FontWeight.Bold) }
private val saveButton: @Composable RowScope.() -> Unit = { Text("Save") }
private val cancelEditButton: @Composable RowScope.() -> Unit = { Text("Cancel") }

/**
 * These icons stand alone with no visible text, so each carries a content description for
 * accessibility services, and all of them are tinted white whatever the theme.
 */
private val playSelectedButton: @Composable () -> Unit = {
    Icon(Icons.Filled.PlayArrow, "Play Selected", tint = Color.White)
}
private val queueSelectedButton: @Composable () -> Unit = {
    Icon(Icons.Filled.QueueMusic, "Queue Selected", tint = Color.White)
}
private val addSelectedToPlaylistButton: @Composable () -> Unit = {
    Icon(Icons.Filled.PlaylistAdd, "Add Selected to Playlist", tint = Color.White)
}
private val favoriteSelectedButton: @Composable () -> Unit = {
    Icon(Icons.Filled.Favorite, "Favorite Selected", tint = Color.White)
}
private val clearSelectionButton: @Composable () -> Unit = {
    Icon(Icons.Filled.Close, "Clear Selection", tint = Color.White)
}
private val deleteConfirmText: @Composable () -> Unit = {
    Text("Are you sure you want to delete this song from database?")
}
private val deleteButton: @Composable RowScope.() -> Unit = { Text("Delete") }
/**
 * cancelDeleteButton, cancelRenameButton, cancelButton and cancelEditButton are separate instances
 * that all draw the same "Cancel" text.
 */
private val cancelDeleteButton: @Composable RowScope.() -> Unit = { Text("Cancel") }
private val renameButton: @Composable RowScope.() -> Unit = { Text("Rename") }
private val cancelRenameButton: @Composable RowScope.() -> Unit = { Text("Cancel") }
private val cancelButton: @Composable RowScope.() -> Unit = { Text("Cancel") }
