/*
 * Orders playlists for display: ones whose ids are not in the saved order come first, sorted by
 * name ignoring case, then the saved-order ones, then three built-in smart playlists.
 */
package com.lanlavan.music.ui.viewmodel

import com.lanlavan.music.data.model.Playlist

internal fun sortedPlaylistsBody(
    playlists: List<Playlist>,
    ids: List<String>,
): List<Playlist> {
    val favorites = Playlist(
        id = "favorites",
        name = "Favorites",
        isSmart = true,
        description = "Your liked tracks"
    )
    val recentlyAdded = Playlist(
        id = "recently_added",
        name = "Recently Added",
        isSmart = true,
        description = "Recently added tracks"
    )
    val mostPlayed = Playlist(
        id = "most_played",
        name = "Most Played",
        isSmart = true,
        description = "Your top played tracks"
    )
    val specialPlaylists = listOf(favorites, recentlyAdded, mostPlayed)

    val sorted = mutableListOf<Playlist>()
    for (id in ids) {
        // Ids with no matching playlist are skipped; a repeated id adds its playlist twice.
        playlists.find { it.id == id }?.let { sorted.add(it) }
    }
    val newPlaylists = playlists.filter { it.id !in ids }.sortedBy { it.name.lowercase() }

    return newPlaylists + (sorted + specialPlaylists)
}
