/*
 * Filters songs by case-insensitive substring match on display title, artist or album, timed by a
 * performance trace whose errors are ignored.
 */
package com.lanlavan.music.ui.viewmodel

import com.google.firebase.perf.FirebasePerformance
import com.lanlavan.music.data.model.Song

suspend fun searchResults(
    songs: List<Song>,
    query: String
): List<Song> {
    val trace = try {
        FirebasePerformance.getInstance().newTrace("search_query").apply { start() }
    } catch (e: Exception) {
        null
    }

    // A blank query returns no songs rather than all of them; "bea" would match artist "The
    // Beatles".
    val result = if (query.isBlank()) emptyList() else songs.filter {
        it.titleToShow.contains(query, ignoreCase = true) ||
                it.artist.contains(query, ignoreCase = true) ||
                it.album.contains(query, ignoreCase = true)
    }

    try {
        trace?.stop()
    } catch (e: Exception) {
        // Ignore
    }
    return result
}
