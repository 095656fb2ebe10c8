/*
 * Draws one reverb room entry of a lazy list as a fixed-width clickable card. It looks the item up
 * by index and compares it with the three current reverb states to decide the highlight. Tapping
 * the card applies the room through ReverbRoomApplyAction.
 */
package com.lanlavan.music.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

@Composable
fun LazyItemScope.ReverbRoomItemContent(
    items: List<*>,
    index: Int,
    viewModel: MusicPlayerViewModel,
    borderClr: Color,
    reverbWetState: State<Float>,
    reverbRoomSizeState: State<Float>,
    reverbDampState: State<Float>,
) {
    // The cast throws if the item at this index is not a ReverbRoom.
    val room = items[index] as ReverbRoom
    // All three values must match exactly. With Float equality, 0.30001 against 0.3 leaves the
    // card unhighlighted.
    val isActive = reverbWetState.value == room.wet &&
        reverbRoomSizeState.value == room.roomSize &&
        reverbDampState.value == room.damp
    // Keyed on the view model and the room, so recomposition keeps the same click action.
    val onClick = remember(viewModel, room) { ReverbRoomApplyAction(viewModel, room) }

    Card(
        modifier = Modifier.width(140.dp).clickable(onClick = onClick),
        colors = CardDefaults.cardColors(
            containerColor = if (isActive) MaterialTheme.colorScheme.primary.copy(alpha = 0.15f)
            else Color.White.copy(alpha = 0.03f),
        ),
        border = borderStroke(
            1.dp,
            if (isActive) MaterialTheme.colorScheme.primary else borderClr,
        ),
    ) {
        ReverbRoomCardContent(room)
    }
}
