/*
 * Holds fixed Compose UI fragments as values in a single object, so a screen can pass the same
 * lambda instances as button content, icons, dialog titles and text-field labels. None of the
 * lambdas take parameters or read state, and each one only emits fixed icons, spacers or text. The
 * lambdas typed with a RowScope or LazyItemScope receiver can only be passed where that scope is
 * provided, such as a button's content slot or a lazy list item.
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

// Shared composable lambdas used by the folder browser screen's buttons, selection bar and dialogs.
internal object FolderBrowserSlots {
    /**
     * The RowScope receiver lets this fill a button's row content, and the 6.dp spacer separates
     * the icon from the label. The icon's content description is null because the bold text next
     * to it already names the action.
     */
    val playAllButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.PlayArrow, contentDescription = null)
        Spacer(Modifier.width(6.dp))
        Text("Play All", fontWeight = FontWeight.Bold)
    }

    val shuffleButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Shuffle, contentDescription = null)
        Spacer(Modifier.width(6.dp))
        Text("Shuffle", fontWeight = FontWeight.Bold)
    }

    /**
     * When used as the final lazy list item, this adds 80.dp of empty space after the list's other
     * items.
     */
    val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(80.dp))
    }

    /**
     * The selection icons are tinted white and each one has a content description, because the
     * icon is the only thing these lambdas emit.
     */
    val playSelectedIcon: @Composable () -> Unit = {
        Icon(Icons.Default.PlayArrow, contentDescription = "Play Selected", tint = Color.White)
    }

    val queueSelectedIcon: @Composable () -> Unit = {
        Icon(Icons.Default.QueueMusic, contentDescription = "Queue Selected", tint = Color.White)
    }

    val addSelectedToPlaylistIcon: @Composable () -> Unit = {
        Icon(Icons.Default.PlaylistAdd, contentDescription = "Add Selected to Playlist", tint = Color.White)
    }

    val favoriteSelectedIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Favorite, contentDescription = "Favorite Selected", tint = Color.White)
    }

    val clearSelectionIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Clear Selection", tint = Color.White)
    }

    /**
     * Emits nothing, so it can fill a composable slot that must be given a value but should show
     * no content.
     */
    val emptySlot: @Composable () -> Unit = {}

    /**
     * The dialog button labels use a RowScope receiver to match button content slots, while the
     * titles and field labels take no receiver.
     */
    val addToPlaylistCancelLabel: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    val addToPlaylistTitle: @Composable () -> Unit = {
        Text("Add to Playlist", fontWeight = FontWeight.Bold)
    }

    val editMetadataSaveLabel: @Composable RowScope.() -> Unit = {
        Text("Save")
    }

    val editMetadataCancelLabel: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    val editMetadataTitle: @Composable () -> Unit = {
        Text("Edit Metadata", fontWeight = FontWeight.Bold)
    }

    /**
     * These six labels cover the metadata fields from title through track number.
     */
    val titleFieldLabel: @Composable () -> Unit = {
        Text("Title")
    }

    val artistFieldLabel: @Composable () -> Unit = {
        Text("Artist")
    }

    val albumFieldLabel: @Composable () -> Unit = {
        Text("Album")
    }

    val genreFieldLabel: @Composable () -> Unit = {
        Text("Genre")
    }

    val yearFieldLabel: @Composable () -> Unit = {
        Text("Year")
    }

    val trackNumberFieldLabel: @Composable () -> Unit = {
        Text("Track Number")
    }

    /**
     * Labels for the rename dialog's confirm and cancel buttons, followed by its title and the
     * label of its single field.
     */
    val renameConfirmLabel: @Composable RowScope.() -> Unit = {
        Text("Rename")
    }

    val renameCancelLabel: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    val renameSongTitle: @Composable () -> Unit = {
        Text("Rename Song", fontWeight = FontWeight.Bold)
    }

    val songTitleFieldLabel: @Composable () -> Unit = {
        Text("Song Title")
    }

    val deleteConfirmLabel: @Composable RowScope.() -> Unit = {
        Text("Delete")
    }

    val deleteCancelLabel: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    val deleteSongTitle: @Composable () -> Unit = {
        Text("Delete Song", fontWeight = FontWeight.Bold)
    }

    /**
     * This only shows the confirmation text; it does not delete anything itself.
     */
    val deleteSongText: @Composable () -> Unit = {
        Text("Are you sure you want to delete this song from database?")
    }
}
