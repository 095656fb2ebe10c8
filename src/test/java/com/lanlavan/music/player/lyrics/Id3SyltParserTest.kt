/*
 * Builds an ID3 file holding one SYLT frame and checks that Id3SyltParser joins its timed entries
 * into lines. A newline starts a new line, and each line starts at its first entry's time. Each
 * entry becomes a word that ends where the next entry starts.
 */
package com.lanlavan.music.player.lyrics

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class Id3SyltParserTest {

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun syltFrameParsesIntoTimedLines() {
        // UTF-8, "eng", milliseconds (format 2), content type lyrics, empty descriptor, then
        // text + time entries; a newline in an entry starts a new line
        val body = ByteArrayOutputStream().apply {
            write(byteArrayOf(3, 'e'.code.toByte(), 'n'.code.toByte(), 'g'.code.toByte(), 2, 1, 0))
            for ((text, ms) in listOf("Hello" to 1000, " world" to 1500, "\nSecond" to 4000, " line" to 4600)) {
                write(text.toByteArray(Charsets.UTF_8))
                write(0)
                // Each time follows its text and zero terminator as four big-endian bytes, so 1000
                // ms is written as 0, 0, 3, 232.
                write(byteArrayOf((ms ushr 24).toByte(), (ms ushr 16).toByte(), (ms ushr 8).toByte(), ms.toByte()))
            }
        }.toByteArray()
        val file = tmp.newFile("sylt.mp3")
        writeId3File(file, "SYLT", body)

        val lyrics = Id3SyltParser.extractSyltLyrics(file.path)!!

        assertEquals(LyricsSource.EMBEDDED_SYLT, lyrics.source)
        assertEquals(listOf("Hello world", "Second line"), lyrics.lines.map { it.text })
        assertEquals(listOf(1000L, 4000L), lyrics.lines.map { it.startMs })
        // The first line's words run 1000–1500 and 1500–4000, so the last word ends where the next
        // line begins.
        assertEquals(listOf(1000L to 1500L, 1500L to 4000L), lyrics.lines[0].words.map { it.startMs to it.endMs })
    }
}
