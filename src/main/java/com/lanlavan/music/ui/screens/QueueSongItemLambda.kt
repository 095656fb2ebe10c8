/*
 * Renders one row of the playback-queue lazy list. The row reads the song at the given index and
 * highlights it when that index equals `queueIndex`. It routes taps to callbacks fixed at
 * construction: the row plays the song, the arrows ask to move it one place, and the close button
 * asks to remove it. The instance keeps no state of its own, so each recomposition redraws from
 * the constructor values.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.components.PremiumAlbumArt

/**
 * `items` supplies the row's song, while `playbackQueue` only bounds the move-down button.
 */
class QueueSongItemLambda(
  private val items: List<Song>,
  private val queueIndex: Int,
  private val isLight: Boolean,
  private val onPlayQueueSong: (Song) -> Unit,
  private val accentColor: Color,
  private val textColor: Color,
  private val subTextColor: Color,
  private val onReorderQueue: (Int, Int) -> Unit,
  private val playbackQueue: List<Song>,
  private val onRemoveFromQueue: (Int) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable override fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    songItem(scope, index)
  }

  /**
   * `index` must be valid for `items`, or the lookup throws.
   */
  @Composable private fun songItem(scope: LazyItemScope, index: Int) {
    val song = items[index]
    // Only the row at `queueIndex` gets the tint, gradient border, accent title colour and bold
    // weight.
    val selected = index == queueIndex
    Row(
      Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(
          if (selected) {
            // The tint is a faint overlay that flips to black or white so it contrasts with the
            // theme.
            if (isLight) Color.Black.copy(alpha = 0.05f) else Color.White.copy(alpha = 0.08f)
          } else Color.Transparent
        )
        .border(
          1.dp,
          if (selected) {
            Brush.linearGradient(listOf(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.secondary))
          } else {
            // Unselected rows still get a border, but it is fully transparent and so invisible.
            Brush.linearGradient(listOf(Color.Transparent, Color.Transparent))
          },
          RoundedCornerShape(16.dp),
        )
        .clickable { onPlayQueueSong(song) }.padding(12.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      PremiumAlbumArt(song, Modifier, 48.dp, 10.dp, false)
      Spacer(Modifier.width(16.dp))
      // The weight takes the width left over after the art and buttons, which is why long titles
      // ellipsize instead of pushing the buttons off-screen.
      Column(Modifier.weight(1f)) {
        Text(
          text = song.titleToShow,
          color = if (selected) accentColor else textColor,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = MaterialTheme.typography.bodyLarge.copy(
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium
          ),
        )
        Text(
          text = song.artist,
          color = subTextColor,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = MaterialTheme.typography.bodySmall,
        )
      }
      Row(Modifier, Arrangement.spacedBy(4.dp), Alignment.CenterVertically) {
        // Moves from `index` to `index - 1`; it is disabled on the first row, so it is never asked
        // for -1.
        IconButton(
          { onReorderQueue(index, index - 1) },
          modifier = Modifier.size(32.dp),
          enabled = index > 0,
        ) {
          // The alpha mirrors the enabled state, at 0.7 when usable and 0.15 when greyed out.
          Icon(
            modifier = Modifier.size(20.dp),
            imageVector = Icons.Filled.KeyboardArrowUp,
            contentDescription = "Move Up",
            tint = textColor.copy(alpha = if (index > 0) 0.7f else 0.15f),
          )
        }
        // This is disabled at the last index of `playbackQueue`; for example, a size of 5 disables
        // index 4.
        IconButton(
          { onReorderQueue(index, index + 1) },
          modifier = Modifier.size(32.dp),
          enabled = index < playbackQueue.size - 1,
        ) {
          Icon(
            modifier = Modifier.size(20.dp),
            imageVector = Icons.Filled.KeyboardArrowDown,
            contentDescription = "Move Down",
            tint = textColor.copy(alpha = if (index < playbackQueue.size - 1) 0.7f else 0.15f),
          )
        }
        // Removal stays enabled on every row and passes the row index, not the song.
        IconButton({ onRemoveFromQueue(index) }, modifier = Modifier.size(32.dp)) {
          Icon(imageVector = Icons.Filled.Close, null)
        }
      }
    }
  }
}
