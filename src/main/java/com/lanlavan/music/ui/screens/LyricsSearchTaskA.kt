/*
 * Runs a lyrics search for the current query text. It first marks the search as running and as
 * attempted at least once. It then stores the returned result list in the shared state and clears
 * the running flag.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import com.lanlavan.music.player.lyrics.LrcLibClient
import com.lanlavan.music.player.lyrics.LrcLibResponse
import kotlinx.coroutines.CoroutineScope

// ── LRCLIB.net background search ──
internal class LyricsSearchTaskA(
	private val isSearching: MutableState<Boolean>,
	private val hasSearched: MutableState<Boolean>,
	private val queryInput: MutableState<String>,
	private val searchResults: MutableState<List<LrcLibResponse>>
) {
    suspend fun run(scope: CoroutineScope) {
        isSearching.value = true
        hasSearched.value = true
        searchResults.value = LrcLibClient.searchLyricsList(queryInput.value)
        isSearching.value = false
    }
}
