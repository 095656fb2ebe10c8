/*
 * Builds the accessibility description for one lyric row and prefixes "Active line: " for the
 * active row.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class LyricSemanticsAction(
    private val isActive: Boolean,
    private val dispText: String,
    private val dispSecondLine: String?
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // A non-null second line is appended after ", pronunciation: ". For example, "A" and "B"
        // give "A, pronunciation: B".
        val text = dispText + (if (dispSecondLine != null) ", pronunciation: $dispSecondLine" else "")
        val description = if (isActive) "Active line: $text" else text
        semantics.contentDescription = description
    }
}
