/*
 * Draws one row of a lyrics search result list as a clickable card, picked by an index into the
 * held results list. Tapping the card passes that result to the selection callback and then calls
 * onDismiss. The card shows the track title and an artist • album line, each with a fallback text.
 * It also shows a SyncedLabel badge whose background depends on whether synced lyrics are present,
 * and a minutes:seconds duration when that is positive.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * invoke reads items[index], so the index must be within the list's range or the lookup throws.
 */
internal class LyricsSearchItemContent(
    private val items: kotlin.collections.List<com.lanlavan.music.player.lyrics.LrcLibResponse>,
    private val onSelectSearchResult: (com.lanlavan.music.player.lyrics.LrcLibResponse) -> Unit,
    private val onDismiss: () -> Unit,
    private val cardBg: androidx.compose.ui.graphics.Color,
    private val textColor: androidx.compose.ui.graphics.Color,
    private val accentColor: androidx.compose.ui.graphics.Color
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val res = items[index]
        Card(
            modifier = Modifier.fillMaxWidth().clickable {
                // Selection is reported before onDismiss runs, so the callback always sees the
                // result first.
                onSelectSearchResult(res)
                onDismiss()
            },
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(containerColor = cardBg)
        ) {
            val trackName = res.trackName
            val artistName = res.artistName
            val albumName = res.albumName
            val duration = res.duration
            val syncedLyrics = res.syncedLyrics
            // A null duration counts as 0, and the Double is truncated toward zero: 185.7 gives
            // dur 185, so min 3 and sec 5.
            val dur = ((duration ?: 0.0).toInt())
            val min = dur / 60
            val sec = dur % 60
            // Both null and empty synced text count as not synced, so only a non-empty string gets
            // the accent-tinted badge.
            val isSynced = syncedLyrics?.isNotEmpty() == true
            val badgeBg = if (isSynced) accentColor.copy(alpha = 0.2f) else textColor.copy(alpha = 0.1f)
            
            Row(
                modifier = Modifier.fillMaxWidth().padding(12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = trackName ?: "Unknown Track", color = textColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    Text(text = "${artistName ?: "Unknown Artist"} • ${albumName ?: "Single"}", color = textColor.copy(alpha = 0.6f), fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
                Column(horizontalAlignment = Alignment.End) {
                    Surface(shape = RoundedCornerShape(4.dp), color = badgeBg) {
                        SyncedLabel(isSynced, accentColor, textColor)
                    }
                    // The duration line only shows when the truncated value is positive, so null,
                    // zero or anything under one second shows nothing.
                    if ((duration ?: 0.0).toInt() > 0) {
                        Spacer(Modifier.height(2.dp))
                        // Seconds are padded to two digits, so 185 seconds prints as 3:05.
                        Text(text = "%d:%02d".format(min, sec), color = textColor.copy(alpha = 0.5f), fontSize = 11.sp)
                    }
                }
            }
        }
    }
}
