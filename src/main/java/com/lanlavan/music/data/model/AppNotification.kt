package com.lanlavan.music.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room row in app_notifications: an id of 0 gets a generated key on insert, and timestamp defaults
 * to the creation time in milliseconds.
 */
@Entity(tableName = "app_notifications")
data class AppNotification(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String,
    val body: String,
    val timestamp: Long = System.currentTimeMillis(),
    val isRead: Boolean = false
)
