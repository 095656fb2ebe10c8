/*
 * Exercises lyric lookup for a song from a sidecar .lrc beside the audio file and from an ID3 USLT
 * frame inside it, and runs the enhanced LRC parser on its own. Each test writes its files in a
 * TemporaryFolder, builds a Song whose path points there, and checks the returned lyrics' source,
 * lines and timings. Two assertions also ask LyricsSyncEngine which line is active at a given
 * position. Before each test the loopback LRCLIB is started and the repository's caches are
 * cleared.
 */
package com.lanlavan.music.player.lyrics

import com.lanlavan.music.data.model.Song
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LyricsRepositoryTest {

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * This is a getter, read on each use, so it always reaches the application Robolectric made
     * for the current test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun keepLrcLibOnLoopback() {
        // Reading the field initialises LrcLibLoopback, which points lrclib.base.url at the
        // loopback server.
        LrcLibLoopback.folder
        LyricsRepository.clearAllCaches()
    }

    @Test
    fun sidecarLrcWithWordTimingsParsesAndSyncs() = runBlocking {
        val audio = File(tmp.root, "night-drive.mp3")
        // The sidecar shares the audio file's name with an .lrc extension; the audio file itself
        // is never written.
        File(tmp.root, "night-drive.lrc").writeText(
            "[ti:Night Drive]\n[ar:Test Artist]\n" +
                "[00:01.00]<00:01.00>Hello <00:01.50>bright <00:02.20>world\n" +
                "[00:04.00]<00:04.00>Second <00:04.60>line\n"
        )
        val song = Song("sidecar-1", "Night Drive", "Test Artist", "Roads", 200_000L, audio.path)

        val lyrics = LyricsRepository.getLyricsForSong(context, song)

        assertEquals(LyricsSource.EXTERNAL_LRC, lyrics.source)
        // Each <mm:ss.xx> inside a line starts a word, so "<00:01.50>bright" begins at 1500 ms.
        assertTrue(lyrics.hasWordTiming)
        assertEquals(listOf(1000L, 1500L, 2200L), lyrics.lines[0].words.map { it.startMs })
        assertEquals(listOf("Second", "line"), lyrics.lines[1].words.map { it.text })
        // The line's text is its words joined by spaces, with the word stamps removed.
        assertEquals("Hello bright world", lyrics.lines[0].text)
        assertEquals(0, LyricsSyncEngine.getActiveLineIndex(lyrics, 2500L))
        assertEquals(1, LyricsSyncEngine.getActiveLineIndex(lyrics, 4300L))
    }

    @Test
    fun lrcTagsGiveTheirValuesAndTheOffsetMovesEveryLine() {
        val parsed = EnhancedLrcParser.parse("[ti:Night Drive]\n[offset:+500]\n[00:01.00]Hello\n[00:03.00]Again\n")

        assertEquals("Night Drive", parsed.metadata.title)
        // The tag [offset:+500] adds 500 ms to each stamp, so 1000 becomes 1500 and 3000 becomes
        // 3500.
        assertEquals(listOf(1500L, 3500L), parsed.lines.map { it.startMs })
    }

    @Test
    fun usltFrameWithTimestampsGivesTimedLines() = runBlocking {
        // UTF-8, "eng", empty descriptor, then LRC text
        val body = byteArrayOf(3, 'e'.code.toByte(), 'n'.code.toByte(), 'g'.code.toByte(), 0) +
            "[00:05.00]First light\n[00:09.00]Second light".toByteArray(Charsets.UTF_8)
        val audio = File(tmp.root, "uslt.mp3")
        writeId3File(audio, "USLT", body)
        val song = Song("uslt-1", "Dawn", "Test Artist", "Roads", 200_000L, audio.path)

        val lyrics = LyricsRepository.getLyricsForSong(context, song)

        assertEquals(LyricsSource.EMBEDDED_USLT, lyrics.source)
        assertEquals(listOf("First light", "Second light"), lyrics.lines.map { it.text })
        assertEquals(listOf(5000L, 9000L), lyrics.lines.map { it.startMs })
    }

    @Test
    fun usltFrameOverOneSynchsafeByteInAnId3v24TagIsRead() = runBlocking {
        // Each line is 35 characters long, so eight of them plus seven newlines and the five
        // header bytes make a 292-byte frame, more than the 127 that one synchsafe byte can hold.
        val text = (1..8).joinToString("\n") { "[00:0$it.00]Line number $it of the song" }
        val body = byteArrayOf(3, 'e'.code.toByte(), 'n'.code.toByte(), 'g'.code.toByte(), 0) + text.toByteArray(Charsets.UTF_8)
        val audio = File(tmp.root, "uslt-v24.mp3")
        writeId3File(audio, "USLT", body, version = 4)
        val song = Song("uslt-2", "Dusk", "Test Artist", "Roads", 200_000L, audio.path)

        val lyrics = LyricsRepository.getLyricsForSong(context, song)

        assertEquals(LyricsSource.EMBEDDED_USLT, lyrics.source)
        assertEquals(8, lyrics.lines.size)
    }
}
