/*
 * Draws one row of a lazy list of playlists, picked from items by the index the list passes in.
 * Every row built from one instance shares the same view model, target song and dialog state, so
 * only the index differs between rows. A tap first sends the playlist id and the song id to the
 * view model, then clears the shared state.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.QueueMusic
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lanlavan.music.data.model.Playlist
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

/** One playlist row in the "add to playlist" list; a click adds the target song to it. */
class PlaylistRowItem(
    val items: List<Playlist>,
    val viewModel: MusicPlayerViewModel,
    val targetSong: Song,
    val showAddToPlaylistDialog: MutableState<Song?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] throws if the index is outside the list, so the list's item count must
        // match items.size.
        val playlist = items[index]
        val filled = Modifier.fillMaxWidth(1f)
        // Clipping before clickable keeps the press ripple inside the 12.dp rounded corners.
        val clipped = filled.clip(RoundedCornerShape(12.dp))
        val clickable = clipped.clickable {
            viewModel.addSongToPlaylist(playlist.id, targetSong.id)
            // The state is cleared only after the add call, so the add runs before anything that
            // watches this state recomposes.
            showAddToPlaylistDialog.value = null
        }
        Row(
            modifier = clickable.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(imageVector = Icons.AutoMirrored.Filled.QueueMusic, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.width(12.dp))
            // Color.Unspecified lets the text take its color from the surrounding content color.
            Text(text = playlist.name, color = Color.Unspecified, fontWeight = FontWeight.SemiBold)
        }
    }
}
