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
     * The icon has no content description because the bold label beside it already names the
     * action, so accessibility services read only the label.
     */
    val `lambda$-1371515987`: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.PlayArrow, contentDescription = null)
        Spacer(Modifier.width(6.dp))
        Text("Play All", fontWeight = FontWeight.Bold)
    }

    val `lambda$1160436886`: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Shuffle, contentDescription = null)
        Spacer(Modifier.width(6.dp))
        Text("Shuffle", fontWeight = FontWeight.Bold)
    }

    /**
     * An 80.dp blank list item, so the last real rows can scroll clear of the bottom edge by that
     * much.
     */
    val `lambda$1725878007`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(80.dp))
    }

    /**
     * These selection actions are icon-only, so each content description is their only accessible
     * label. The white tint takes no account of the theme, so the bar behind them must stay dark
     * enough to show white.
     */
    val `lambda$-1998883824`: @Composable () -> Unit = {
        Icon(Icons.Default.PlayArrow, contentDescription = "Play Selected", tint = Color.White)
    }

    val `lambda$-453956857`: @Composable () -> Unit = {
        Icon(Icons.Default.QueueMusic, contentDescription = "Queue Selected", tint = Color.White)
    }

    val `lambda$-1690814904`: @Composable () -> Unit = {
        Icon(Icons.Default.PlaylistAdd, contentDescription = "Add Selected to Playlist", tint = Color.White)
    }

    val `lambda$1367294345`: @Composable () -> Unit = {
        Icon(Icons.Default.Favorite, contentDescription = "Favorite Selected", tint = Color.White)
    }

    val `lambda$130436298`: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Clear Selection", tint = Color.White)
    }

    /**
     * This lambda draws nothing, so any slot given it renders empty.
     */
    val `lambda$-1211562329`: @Composable () -> Unit = {}

    /**
     * The RowScope receiver lets this fill a Row-based button slot. The plain lambdas below take
     * no receiver and fit title or label slots.
     */
    val `lambda$-1870508442`: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    val `lambda$-1478838869`: @Composable () -> Unit = {
        Text("Add to Playlist", fontWeight = FontWeight.Bold)
    }

    val `lambda$1145491534`: @Composable RowScope.() -> Unit = {
        Text("Save")
    }

    val `lambda$664359005`: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    val `lambda$-898303390`: @Composable () -> Unit = {
        Text("Edit Metadata", fontWeight = FontWeight.Bold)
    }

    val `lambda$-922937229`: @Composable () -> Unit = {
        Text("Title")
    }

    val `lambda$-1687578646`: @Composable () -> Unit = {
        Text("Artist")
    }

    val `lambda$1188064619`: @Composable () -> Unit = {
        Text("Album")
    }

    val `lambda$-231259412`: @Composable () -> Unit = {
        Text("Genre")
    }

    val `lambda$-1650583443`: @Composable () -> Unit = {
        Text("Year")
    }

    val `lambda$1225059822`: @Composable () -> Unit = {
        Text("Track Number")
    }

    val `lambda$-1219244913`: @Composable RowScope.() -> Unit = {
        Text("Rename")
    }

    val `lambda$-1700377442`: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    val `lambda$1031927459`: @Composable () -> Unit = {
        Text("Rename Song", fontWeight = FontWeight.Bold)
    }

    val `lambda$1007293620`: @Composable () -> Unit = {
        Text("Song Title")
    }

    val `lambda$710985936`: @Composable RowScope.() -> Unit = {
        Text("Delete")
    }

    val `lambda$229853407`: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    val `lambda$-1332808988`: @Composable () -> Unit = {
        Text("Delete Song", fontWeight = FontWeight.Bold)
    }

    /**
     * This text says the song is removed from the database, so it must change if the delete action
     * ever does more or less.
     */
    val `lambda$-47746459`: @Composable () -> Unit = {
        Text("Are you sure you want to delete this song from database?")
    }
}
