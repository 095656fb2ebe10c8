/*
 * Labels where a lyrics result came from, such as embedded SYLT or USLT frames.
 */
package com.lanlavan.music.player.lyrics

enum class LyricsSource {
    NONE,
    EMBEDDED_SYLT,
    EMBEDDED_USLT,
    EXTERNAL_LRC,
    CACHED_LRC,
    LRCLIB,
    APPROXIMATED,
    PROCEDURAL
}
