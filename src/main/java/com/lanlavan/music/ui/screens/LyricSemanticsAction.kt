package com.lanlavan.music.ui.screens

import L0.s_2
import L0.q_2

internal class LyricSemanticsAction(
    private val isActive: Boolean,
    private val dispText: String,
    private val dispSecondLine: String?
) : (s_2) -> Unit {
    override fun invoke(semantics: s_2) {
        // E.g. "Hi" with second line "Hai" gives "Hi, pronunciation: Hai"; active lines also get
        // the "Active line: " prefix.
        val text = dispText + (if (dispSecondLine != null) ", pronunciation: $dispSecondLine" else "")
        val description = if (isActive) "Active line: $text" else text
        q_2.d(semantics, description)
    }
}
