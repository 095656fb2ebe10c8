/*
 * Lists five lyric display modes as plain enum constants with no extra data.
 */
package com.lanlavan.music.player.lyrics

enum class DisplayMode { ORIGINAL, ROMANIZED, BILINGUAL, SYLLABLE, KARAOKE }
