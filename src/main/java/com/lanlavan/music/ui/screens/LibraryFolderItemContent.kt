/*
 * Renders one folder cell of a lazy grid as a clickable card, giving LibraryFolderItemText the
 * folder path and the songs that sit directly in that folder. The filtered songs and the click
 * handler are held under remember, so recomposition reuses them until their inputs change.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.lanlavan.music.data.model.Song
import java.io.File

class LibraryFolderItemContent(
    private val items: List<*>,
    private val songs: List<*>,
    private val cardBg: Color,
    private val isLight: Boolean,
    private val onFolderClick: (String) -> Unit,
    private val cardBorder: BorderStroke,
    private val textColor: Color,
    private val subTextColor: Color
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // items must hold String paths; any other type throws ClassCastException here.
        val folder = items[index] as String
        // The folder's songs are filtered again only when songs or folder changed.
        val folderSongs = remember(songs, folder) {
            // Only direct children count: /music/rock/a.mp3 has parent /music/rock, so it matches
            // folder /music/rock but not /music.
            songs.filter { File((it as Song).path).getParent() == folder }
        }
        // The Int argument is a percentage, so the corners round at 16 percent of the card size.
        val shape = RoundedCornerShape(16)
        val colors = CardDefaults.cardColors(containerColor = cardBg)
        val elevation = CardDefaults.cardElevation(defaultElevation = if (isLight) 4.dp else 0.dp)
        val fillWidth = Modifier.fillMaxWidth(1.0f)
        val onClick = remember(onFolderClick, folder) { LibraryFolderClick(onFolderClick, folder) }
        // The test tag uses only the folder's last path segment, so /music/rock gives
        // folder_card_rock.
        Card(
            fillWidth.clickable(onClick = onClick).testTag("folder_card_" + File(folder).getName()),
            shape,
            colors,
            elevation,
            cardBorder
        ) {
            LibraryFolderItemText(folder, textColor, folderSongs, subTextColor)
        }
    }
}
