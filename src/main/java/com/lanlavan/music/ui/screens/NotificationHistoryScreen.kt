/*
 * Shows the stored notification list from the view model as a header row above either an empty
 * message or a lazy list. Back goes through the NavController, and delete and clear actions go to
 * the view model. The list flow drives the whole screen: whether it is empty decides both whether
 * "Clear All" appears and whether the message or the list is drawn. A delete or clear shows up
 * only when the flow emits the changed list and the screen recomposes.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The push notifications received so far, newest first, as the messaging service stored them:
 * each can be deleted, or all cleared at once.
 */
@Composable
fun NotificationHistoryScreen(viewModel: MusicPlayerViewModel, navController: NavController) {
    // The initial empty list means the first composition draws the empty message until the flow
    // delivers its first value.
    val notifications by viewModel.allNotifications.collectAsState(initial = emptyList())
    // Month abbreviation, day and 24-hour time in the device locale, with no year, so entries from
    // different years can show the same text.
    val dateFormat = SimpleDateFormat("MMM d, HH:mm", Locale.getDefault())
    Column(modifier = Modifier.fillMaxSize()) {
        Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Back pops this screen off the navigation stack and passes no result to the previous
            // screen.
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
            Text("Notifications", style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold), modifier = Modifier.weight(1f))
            // Hidden while the list is empty, when there is nothing to clear.
            if (notifications.isNotEmpty()) {
                TextButton(onClick = { viewModel.clearAllNotifications() }) {
                    Text("Clear All", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold)
                }
            }
        }
        if (notifications.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("No notifications yet", color = Color.White.copy(alpha = 0.6f))
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Keying by id keeps each row tied to its notification when one is deleted and the
                // rest shift up. Ids must be unique, because the lazy list rejects duplicate keys.
                items(notifications, key = { it.id }) { notification ->
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp, top = 8.dp, bottom = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(notification.title, fontWeight = FontWeight.SemiBold)
                            // An empty body draws no line, so the row holds just the title and the
                            // time.
                            if (notification.body.isNotEmpty()) Text(notification.body, fontSize = 14.sp)
                            // The timestamp is read as epoch milliseconds, as java.util.Date
                            // expects.
                            Text(dateFormat.format(Date(notification.timestamp)), color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp)
                        }
                        // Deletes only this notification; its row disappears when the flow emits
                        // the shorter list.
                        IconButton(onClick = { viewModel.deleteNotification(notification) }) {
                            Icon(Icons.Filled.DeleteOutline, contentDescription = "Delete")
                        }
                    }
                }
            }
        }
    }
}
