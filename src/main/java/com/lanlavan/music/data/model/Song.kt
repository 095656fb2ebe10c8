package com.lanlavan.music.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.File

/**
 * One audio file of the library, stored in the songs table. A path starting with synth:// marks a
 * built-in track rather than a file on the device.
 */
@Entity(tableName = "songs")
data class Song(
    @PrimaryKey val id: String,
    val title: String,
    val artist: String,
    val album: String,
    // Milliseconds
    val duration: Long,
    val path: String,
    val isFavorite: Boolean = false,
    val playCount: Int = 0,
    val dateAdded: Long = System.currentTimeMillis(),
    val genre: String = "",
    val albumArtUri: String? = null,
    val year: String? = null,
    val composer: String? = null,
    val trackNumber: Int? = null,
    val isHidden: Boolean = false,
    // A title the user gave the song in the app; the file's own title stays in title
    val renamedTitle: String? = null,
    val lastPlayedTime: Long = 0L,
    val discNumber: Int? = null
) {
    val titleToShow: String
        get() = renamedTitle?.takeIf { it.isNotBlank() } ?: title

    // Name of the folder that holds the file
    val folderName: String
        get() = File(path).parentFile?.name ?: ""
}
