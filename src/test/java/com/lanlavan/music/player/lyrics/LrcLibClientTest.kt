/*
 * Checks the LRCLIB client against the loopback server, whose folder gets three LRC files before
 * each test. Two of them share the title Harbor Lights but differ in artist, album and length. The
 * third is an instrumental by the first artist that holds tags only. One test asks for a single
 * synced track by title, artist, album and duration; the other searches by title and expects the
 * instrumental to be left out.
 */
package com.lanlavan.music.player.lyrics

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LrcLibClientTest {

    @Before
    fun writeLibrary() {
        val folder = LrcLibLoopback.folder
        File(folder, "harbor-a.lrc").writeText(
            "[ti:Harbor Lights]\n[ar:Mara Quinn]\n[al:Tides]\n[length:3:35]\n" +
                "[00:05.00]Lanterns on the water\n[00:09.50]Calling me home\n"
        )
        File(folder, "harbor-b.lrc").writeText(
            "[ti:Harbor Lights]\n[ar:The Pilots]\n[al:Night Ferry]\n[length:4:02]\n" +
                "[00:03.00]Engines hum below\n"
        )
        File(folder, "harbor-c.lrc").writeText(
            "[ti:Harbor Lights (Instrumental)]\n[ar:Mara Quinn]\n[al:Tides]\n[length:3:35]\n"
        )
    }

    @Test
    fun fetchSyncedLyricsGetsTheTrackMatchingArtistAndAlbum() = runBlocking {
        // 242_000 ms is 4:02, the length tag of harbor-b, so every field given points at The
        // Pilots' file.
        val lyrics = LrcLibClient.fetchSyncedLyrics("Harbor Lights", "The Pilots", "Night Ferry", 242_000L)!!

        assertEquals(LyricsSource.LRCLIB, lyrics.source)
        assertEquals(listOf("Engines hum below"), lyrics.lines.map { it.text })
        // The stamp [00:03.00] becomes 3 × 1000 = 3000 ms.
        assertEquals(3000L, lyrics.lines[0].startMs)
    }

    @Test
    fun searchLyricsListLeavesOutInstrumentalResults() = runBlocking {
        val results = LrcLibClient.searchLyricsList("harbor lights")

        assertEquals(listOf("Mara Quinn", "The Pilots"), results.map { it.artistName })
        // Mara Quinn's plain lyrics are her two timed lines with the timestamps dropped, joined by
        // a newline.
        assertEquals("Lanterns on the water\nCalling me home", results[0].plainLyrics)
    }
}
