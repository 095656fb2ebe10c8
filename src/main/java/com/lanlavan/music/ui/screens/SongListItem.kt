/*
 * Renders one song row and, when asked, a file-details dialog for that song. What a tap does
 * depends on isMultiSelectActive. In that mode a tap and the checkbox both call onToggleSelection,
 * and the trailing icons and overflow menu are left out. Otherwise a tap calls onClick. Two local
 * flags drive the pop-ups: showMenu opens the dropdown, and the menu's file-info entry sets
 * showFileInfo, which shows the dialog placed after the row. Every menu entry goes through
 * SongMenuEntry, so picking one closes the menu and then runs the caller's callback.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.components.PremiumAlbumArt
import com.lanlavan.music.ui.theme.CosmicDarkBackground
import java.io.File

/**
 * One song row of the library lists: a tap plays (or toggles the selection while multi-select is
 * on), a long press starts multi-select, and the overflow menu holds the song actions.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SongListItem(
    song: Song,
    onClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onAddToPlaylist: () -> Unit,
    onPlayNext: () -> Unit,
    onAddToQueue: () -> Unit,
    onShare: () -> Unit,
    onEditMetadata: () -> Unit,
    onHide: () -> Unit,
    onDelete: () -> Unit,
    onRename: () -> Unit,
    onResetTitle: () -> Unit,
    isCurrentSong: Boolean,
    isPlaying: Boolean,
    isMultiSelectActive: Boolean = false,
    isSelected: Boolean = false,
    onToggleSelection: () -> Unit = {},
    onLongPress: () -> Unit = {},
    onNavigateToPlayer: () -> Unit = {},
    metadataText: String? = null
) {
    // Both flags live only in this row's composition and reset to false when the row leaves it.
    // Nothing outside the row can open the menu or the dialog.
    var showMenu by remember { mutableStateOf(false) }
    var showFileInfo by remember { mutableStateOf(false) }
    // A long press always calls onLongPress, in either mode. A selected row is tinted with the
    // primary colour at 15% alpha; any other row has a transparent background.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(if (isSelected) MaterialTheme.colorScheme.primary.copy(alpha = 0.15f) else Color.Transparent)
            .combinedClickable(
                onClick = if (isMultiSelectActive) onToggleSelection else onClick,
                onLongClick = onLongPress
            )
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The last argument is true only while this row's song is the current one and is playing,
        // so a paused current song passes false.
        PremiumAlbumArt(song, Modifier, 48.dp, 8.dp, isCurrentSong && isPlaying)
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            // The current song's title is drawn bold in the primary colour. titleToShow is also
            // used for the dialog title, so a renamed song shows its new name in both places.
            Text(
                song.titleToShow,
                color = if (isCurrentSong) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                fontWeight = if (isCurrentSong) FontWeight.Bold else FontWeight.SemiBold
            )
            // A non-null metadataText replaces the artist line; only null falls back to
            // song.artist.
            Text(
                metadataText ?: song.artist,
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodySmall
            )
        }
        if (isMultiSelectActive) {
            Checkbox(checked = isSelected, onCheckedChange = { onToggleSelection() })
            // Leaving the Row lambda here skips the now-playing, favourite and menu buttons in
            // multi-select mode. The file-info dialog sits outside the Row, so it is still drawn
            // if it was open.
            return@Row
        }
        // Shown for the current song whether it is playing or paused; tapping it calls
        // onNavigateToPlayer.
        if (isCurrentSong) {
            IconButton(onClick = onNavigateToPlayer) {
                Icon(Icons.Default.GraphicEq, contentDescription = "Now Playing", tint = MaterialTheme.colorScheme.primary)
            }
        }
        // The icon and tint follow song.isFavorite, so the change appears only once the caller
        // passes a song with the new value. The menu's favourite entry calls the same
        // onFavoriteClick.
        IconButton(onClick = onFavoriteClick) {
            Icon(
                if (song.isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                contentDescription = "Favorite",
                tint = if (song.isFavorite) Color(0xFFEF4444) else MaterialTheme.colorScheme.onBackground
            )
        }
        Box {
            IconButton(onClick = { showMenu = true }) {
                Icon(Icons.Default.MoreVert, contentDescription = "More options")
            }
            DropdownMenu(
                expanded = showMenu,
                onDismissRequest = { showMenu = false },
                containerColor = CosmicDarkBackground
            ) {
                // Passed to each entry as its onClose, so every choice closes the menu before its
                // action runs.
                val close = { showMenu = false }
                SongMenuEntry(playNextMenuText, playNextMenuIcon, close, onPlayNext)
                SongMenuEntry(addToQueueMenuText, addToQueueMenuIcon, close, onAddToQueue)
                SongMenuEntry(favoriteMenuText, null, close, onFavoriteClick)
                SongMenuEntry(addToPlaylistMenuText, addToPlaylistMenuIcon, close, onAddToPlaylist)
                SongMenuEntry(shareTrackMenuText, shareTrackMenuIcon, close, onShare)
                SongMenuEntry({ Text("Edit Metadata", color = Color.White) }, null, close, onEditMetadata)
                SongMenuEntry(renameMenuText, renameMenuIcon, close, onRename)
                // Only a renamed song has an original name to go back to.
                if (song.renamedTitle != null) {
                    SongMenuEntry(resetNameMenuText, resetNameMenuIcon, close, onResetTitle)
                }
                SongMenuEntry(hideTrackMenuText, hideTrackMenuIcon, close, onHide)
                SongMenuEntry(deleteMenuText, deleteMenuIcon, close, onDelete)
                // The menu closes first and then the flag opens the dialog, so the two are never
                // shown together.
                SongMenuEntry(fileInfoMenuText, fileInfoMenuIcon, close) { showFileInfo = true }
                // Its action is empty, so choosing it only closes the menu.
                SongMenuEntry(closeMenuText, null, close) {}
            }
        }
    }

    // Dismissing the dialog and pressing its confirm button both just clear showFileInfo.
    if (showFileInfo) {
        // The File only wraps song.path; nothing is read from disk until extension and length are
        // used below.
        val file = File(song.path)
        AlertDialog(
            onDismissRequest = { showFileInfo = false },
            confirmButton = {
                TextButton(onClick = { showFileInfo = false }, content = addToPlaylistCloseLabel)
            },
            title = { Text(song.titleToShow, fontWeight = FontWeight.SemiBold) },
            text = {
                Column {
                    Text("Artist: ${song.artist}")
                    Text("Album: ${song.album}")
                    // Duration is treated as milliseconds. For 185000: 185000 / 60000 = 3 minutes
                    // and 185000 / 1000 % 60 = 5 seconds, printed as 3:05.
                    Text("Duration: ${song.duration / 60000}:${"%02d".format(song.duration / 1000 % 60)}")
                    // extension is the text after the last dot of the file name, uppercased, so
                    // song.mp3 gives MP3. A name without a dot gives an empty format.
                    Text("Format: ${file.extension.uppercase()}")
                    // Bytes are divided by 1048576 (1024 × 1024) and shown to two decimals, so
                    // 5242880 bytes show as 5.00 MB. File.length returns 0 for a file that is not
                    // there, which shows as 0.00.
                    Text("Size: ${"%.2f".format(file.length() / 1048576.0)} MB")
                    Text("Path: ${song.path}")
                }
            }
        )
    }
}

/**
 * A song menu entry closes the menu before its action, so a dialog the action opens is not covered
 * by the menu.
 */
@Composable
private fun SongMenuEntry(
    text: @Composable () -> Unit,
    icon: (@Composable () -> Unit)?,
    onClose: () -> Unit,
    action: () -> Unit
) {
    DropdownMenuItem(text = text, leadingIcon = icon, onClick = {
        onClose()
        action()
    })
}
