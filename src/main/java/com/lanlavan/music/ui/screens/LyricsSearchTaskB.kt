/*
 * Searches lyrics using whatever text is in the query field. It sets the searching and
 * has-searched flags before the call. When the call returns, it replaces the stored results with
 * the new list and resets the searching flag.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import com.lanlavan.music.player.lyrics.LrcLibClient
import com.lanlavan.music.player.lyrics.LrcLibResponse
import kotlinx.coroutines.CoroutineScope

// ── LRCLIB.net background search ──
internal class LyricsSearchTaskB(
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
