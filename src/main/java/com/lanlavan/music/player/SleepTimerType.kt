package com.lanlavan.music.player

/**
 * Lists what a sleep timer's end can be measured by.
 */
enum class SleepTimerType {
    MINUTES,
    HOURS,
    END_OF_TRACK,
    END_OF_PLAYLIST,
    END_OF_QUEUE,
    X_SONGS,
    SPECIFIC_TIME
}
