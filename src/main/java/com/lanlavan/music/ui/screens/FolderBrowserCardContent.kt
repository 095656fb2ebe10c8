/*
 * Draws the body of a folder card: a tinted folder icon, the folder's last path segment above a
 * count of the tracks under it, and a trailing arrow. The count is derived from the whole song
 * list held in allSongsDelegate and is cached with remember, keyed on that list and subPath, so
 * recomposing with the same list and path reuses the earlier count instead of scanning every song
 * again.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lanlavan.music.data.model.Song

import java.io.File

@Composable
internal fun ColumnScope.FolderBrowserCardContent(
    subTextColor: Color,
    subPath: String,
    textColor: Color,
    allSongsDelegate: State<List<Song>>
) {
    Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(
            Icons.Default.Folder,
            contentDescription = "Folder",
            modifier = Modifier.size(32.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.width(16.dp))
        // Weight 1f gives the text column the width left after the icon and spacer, which keeps
        // the arrow pinned to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            // Only the last segment of subPath is shown, as File.name returns it.
            Text(
                text = File(subPath).name,
                color = textColor,
                fontWeight = FontWeight.SemiBold
            )
            // Songs directly in this folder or in any folder below it
            val subCount = remember(allSongsDelegate.value, subPath) {
                // Appending the separator before the prefix test keeps sibling folders out: with
                // subPath /music/rock, /music/rock/live/a.mp3 counts, but /music/rockabilly/b.mp3
                // does not.
                allSongsDelegate.value.count { s ->
                    s.path.startsWith(subPath + File.separator) ||
                        File(s.path).parent == subPath
                }
            }
            Text(
                text = "$subCount tracks",
                style = MaterialTheme.typography.bodySmall,
                color = subTextColor
            )
        }
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = subTextColor)
    }
}
