/*
 * Click action that passes the chosen search result to its handler, then dismisses; selection
 * always happens before dismissal.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.player.lyrics.LrcLibResponse

internal class SelectSearchResultAction(
	private val onSelectSearchResult: (LrcLibResponse) -> Unit,
	private val item: LrcLibResponse,
	private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelectSearchResult(item)
        onDismiss()
    }
}
