/*
 * Renders one genre cell of a lazy grid as a clickable Material 3 card. invoke reads the genre
 * name at the given index, narrows the full song list to songs whose genre equals it, and passes
 * the name, those songs and the text colours to GenreCardContent inside the card. The filtered
 * list is remembered per songs list and genre name, so recomposing the same cell skips the filter
 * until either changes. A click passes the name to onGenreClick, and elevation is 4.dp only when
 * isLight is true.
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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.lanlavan.music.data.model.Song

// Item content for the genres grid: one card per genre name
class GenreItemContent(
    private val items: List<String>,
    private val songs: List<Song>,
    private val cardBg: androidx.compose.ui.graphics.Color,
    private val isLight: Boolean,
    private val onGenreClick: (String) -> Unit,
    private val cardBorder: BorderStroke,
    private val textColor: androidx.compose.ui.graphics.Color,
    private val subTextColor: androidx.compose.ui.graphics.Color
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // index must lie in 0 until items.size, or items[index] throws.
        val genreName = items[index]
        // The match is exact string equality: genres Rock, Jazz, Rock with the name Rock give two
        // songs, and a name with no match gives an empty list.
        val genreSongs = remember(songs, genreName) { songs.filter { it.genre == genreName } }

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onGenreClick(genreName) }
                .testTag("genre_card_$genreName"),
            shape = RoundedCornerShape(16),
            colors = CardDefaults.cardColors(containerColor = cardBg),
            elevation = CardDefaults.cardElevation(defaultElevation = if (isLight) 4.dp else 0.dp),
            border = cardBorder
        ) {
            GenreCardContent(
                genreName = genreName,
                textColor = textColor,
                genreSongs = genreSongs,
                subTextColor = subTextColor
            )
        }
    }
}
