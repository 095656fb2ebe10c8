package com.lanlavan.music.ui.screens

/** Sort modes for the listening-history screen. */
enum class HistorySortOrder {
    /**
     * Declaration order fixes each mode's ordinal; RANK comes first.
     */
    RANK,
    NEWEST,
    OLDEST,
    TITLE,
    DURATION,
    COMPLETION,
}
