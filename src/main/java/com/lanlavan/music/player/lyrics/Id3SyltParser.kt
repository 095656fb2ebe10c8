/*
 * Reads the ID3v2 tag at the start of an audio file and returns its embedded lyrics as
 * SyncedLyrics, or null. extractSyltLyrics checks the 10-byte header, decodes the tag size and
 * loads up to 512 KiB of tag bytes. It looks for a SYLT frame first and falls back to USLT.
 * findFrame locates a frame ID, and extractFrameData slices out that frame's body. The parse
 * methods then decode the text using the frame's encoding byte. SYLT entries become timed words,
 * which groupWordsIntoLines packs into lines, while USLT yields one untimed line.
 */
package com.lanlavan.music.player.lyrics

import android.util.Log

import java.io.File
import java.io.RandomAccessFile

/**
 * ID3v2 Frame Parser for SYLT (Synchronized Lyrics) and USLT (Unsynchronized Lyrics)
 */
object Id3SyltParser {

    private const val TAG = "Id3SyltParser"

    /**
     * Extracts SYLT or USLT lyrics from audio file.
     */
    fun extractSyltLyrics(filePath: String): SyncedLyrics? {
        val file = File(filePath)
        if (!file.exists()) return null

        // Any exception thrown while reading or parsing is logged and turned into null, so callers
        // get the same null for a broken tag as for a tag with no lyrics.
        return try {
            // use closes the file on every exit, including the early returns inside the lambda,
            // which return from extractSyltLyrics itself because use is inline.
            RandomAccessFile(file, "r").use { raf ->
                val header = ByteArray(10)
                // A read shorter than 10 bytes means the file is too small to hold an ID3v2
                // header.
                if (raf.read(header) != 10) return null

                if (header[0] != 'I'.code.toByte() || header[1] != 'D'.code.toByte() || header[2] != '3'.code.toByte()) {
                    return null
                }

                // Each of the four size bytes contributes only its low 7 bits. For example, 00 00
                // 02 01 gives (2 shl 7) or 1 = 257. The size excludes the header already read, so
                // tagData starts at the first frame.
                val sizeBytes = ((header[6].toInt() and 0x7F) shl 21) or
                               ((header[7].toInt() and 0x7F) shl 14) or
                               ((header[8].toInt() and 0x7F) shl 7) or
                               (header[9].toInt() and 0x7F)

                // The cap of 524288 bytes bounds memory use, and frames beyond the cap are never
                // searched.
                val safeSize = minOf(sizeBytes, 512 * 1024)
                val tagData = ByteArray(safeSize)
                var totalRead = 0
                // A single read may return fewer bytes than requested, so this loops until the
                // buffer is full or the file ends. totalRead becomes the valid length that every
                // helper uses, so any unfilled zero bytes are ignored.
                while (totalRead < safeSize) {
                    val bytesRead = raf.read(tagData, totalRead, safeSize - totalRead)
                    if (bytesRead == -1) break
                    totalRead += bytesRead
                }

                // takeIf turns the -1 "not found" result into null, which lets the lowercase ID be
                // tried as a fallback.
                val syltOffset = findFrame(tagData, totalRead, "SYLT")
                    .takeIf { it >= 0 } ?: findFrame(tagData, totalRead, "sylt").takeIf { it >= 0 }

                if (syltOffset != null) {
                    val syltData = extractFrameData(tagData, totalRead, syltOffset)
                    // The parse result is returned as is, even when it is null, so a SYLT frame
                    // that is found but not parsed does not lead on to USLT. Only a SYLT body that
                    // cannot be sliced falls through.
                    if (syltData != null) return parseSyltFrame(syltData)
                }

                val usltOffset = findFrame(tagData, totalRead, "USLT")
                if (usltOffset >= 0) {
                    val usltData = extractFrameData(tagData, totalRead, usltOffset)
                    if (usltData != null) return parseUsltFrame(usltData)
                }

                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error parsing ID3 frames", e)
            null
        }
    }

    /**
     * Scans byte by byte for the four ID bytes anywhere in the first length bytes and returns the
     * first match or -1. An ID that is not exactly 4 bytes returns -1. The scan stops 10 bytes
     * before length, so a match always leaves room for a full frame header, and a length below 10
     * yields -1.
     */
    private fun findFrame(buffer: ByteArray, length: Int, frameId: String): Int {
        val target = frameId.toByteArray(Charsets.UTF_8)
        if (target.size != 4) return -1
        for (i in 0 until length - 10) {
            if (buffer[i] == target[0] && buffer[i+1] == target[1] && buffer[i+2] == target[2] && buffer[i+3] == target[3]) {
                return i
            }
        }
        return -1
    }

    /**
     * A frame header is a 4-byte ID, a 4-byte big-endian size and 2 flag bytes, so the body starts
     * at frameOffset + 10.
     */
    private fun extractFrameData(buffer: ByteArray, bufferLen: Int, frameOffset: Int): ByteArray? {
        if (frameOffset + 10 > bufferLen) return null
        val sizeBytes = if ((buffer[frameOffset + 4].toInt() and 0xFF) == 0xFF) {
             if (frameOffset + 8 > bufferLen) return null
             ((buffer[frameOffset + 4].toInt() and 0xFF) shl 24) or
             ((buffer[frameOffset + 5].toInt() and 0xFF) shl 16) or
             ((buffer[frameOffset + 6].toInt() and 0xFF) shl 8) or
             (buffer[frameOffset + 7].toInt() and 0xFF)
        } else {
            ((buffer[frameOffset + 4].toInt() and 0xFF) shl 24) or
            ((buffer[frameOffset + 5].toInt() and 0xFF) shl 16) or
            ((buffer[frameOffset + 6].toInt() and 0xFF) shl 8) or
            (buffer[frameOffset + 7].toInt() and 0xFF)
        }
        val dataStart = frameOffset + 10
        // For example, size bytes 00 00 01 00 give 256, and the copy covers frameOffset + 10 up to
        // frameOffset + 266. The result is null when the size is not positive (a set top bit makes
        // the Int negative) or when the body runs past bufferLen.
        return if (sizeBytes > 0 && dataStart + sizeBytes <= bufferLen) buffer.copyOfRange(dataStart, dataStart + sizeBytes) else null
    }

    /**
     * Heuristic to group word timings into lines for karaoke
     */
    private fun groupWordsIntoLines(words: List<WordTiming>): List<SyncedLine> {
        // Expects words sorted by startMs with endMs already set.
        if (words.isEmpty()) return emptyList()
        
        val lines = mutableListOf<SyncedLine>()
        var currentLineWords = mutableListOf<WordTiming>()
        var lineStartMs = 0L
        
        for (word in words) {
            // The break happens before the current word is added, so a word containing CR or LF
            // opens the next line. For example, "a", "b", "\nc" gives the lines "a b" and "c".
            val hasNewline = word.text.contains("\n") || word.text.contains("\r")
            
            // A line breaks before its ninth word, except that a word starting with "-" is still
            // appended, so a line can grow past eight words.
            val tooLong = currentLineWords.size >= 8 && !word.text.startsWith("-")
            
            if (hasNewline || tooLong) {
                if (currentLineWords.isNotEmpty()) {
                    // Cleaning strips CR and LF and trims each word, then drops words left empty;
                    // if none remain, no line is added for that group.
                    val cleanedWords = currentLineWords.map { 
                        it.copy(text = it.text.replace("\n", "").replace("\r", "").trim())
                    }.filter { it.text.isNotEmpty() }
                    
                    if (cleanedWords.isNotEmpty()) {
                        val text = cleanedWords.joinToString(" ") { it.text }
                        lines.add(SyncedLine(
                            startMs = lineStartMs,
                            endMs = cleanedWords.last().endMs,
                            text = text,
                            words = cleanedWords
                        ))
                    }
                }
                currentLineWords = mutableListOf()
            }
            
            if (currentLineWords.isEmpty()) {
                // lineStartMs comes from the group's first raw word, even if cleaning later drops
                // that word, so a line can start before its first kept word.
                lineStartMs = word.startMs
            }
            currentLineWords.add(word)
        }
        
        // Flushes the last group with the same cleanup used for mid-list breaks.
        if (currentLineWords.isNotEmpty()) {
            val cleanedWords = currentLineWords.map { 
                it.copy(text = it.text.replace("\n", "").replace("\r", "").trim())
            }.filter { it.text.isNotEmpty() }
            
            if (cleanedWords.isNotEmpty()) {
                val text = cleanedWords.joinToString(" ") { it.text }
                lines.add(SyncedLine(
                    startMs = lineStartMs,
                    endMs = cleanedWords.last().endMs,
                    text = text,
                    words = cleanedWords
                ))
            }
        }
        
        return lines
    }

    /**
     * The body is laid out as an encoding byte, a 3-byte language, a timestamp format byte, a
     * content type byte, a descriptor and then the entries.
     */
    private fun parseSyltFrame(data: ByteArray): SyncedLyrics? {
        if (data.size < 5) return null
        val encoding = data[0]
        val timestampFormat = if (data.size > 4) data[4].toInt() else 0
        // Only timestamp format 2 (absolute milliseconds) is accepted; format 1 counts MPEG frames.
        // Any other format returns null.
        if (timestampFormat != 2) return null

        // Encoding 1 uses Java's UTF_16 decoder, which reads a byte order mark and defaults to
        // big-endian without one. Unknown encoding values fall back to Latin-1.
        val charset = when (encoding.toInt()) {
            1 -> Charsets.UTF_16
            2 -> Charsets.UTF_16BE
            3 -> Charsets.UTF_8
            else -> Charsets.ISO_8859_1
        }
        val language = String(data, 1, 3, Charsets.UTF_8)
        
        // The descriptor follows the content type byte and ends with a zero code unit: two zero
        // bytes for encodings 1 and 2, which the scan steps through by 2, and one zero byte
        // otherwise.
        val step = if (encoding.toInt() == 1 || encoding.toInt() == 2) 2 else 1
        // Offset 6 skips the encoding, language, timestamp format and content type bytes.
        var offset = 6
        while (offset + step <= data.size) {
             if (data[offset].toInt() == 0 && data[offset + step - 1].toInt() == 0) {
                 offset += step
                 break
             }
             offset += step
        }
        // A descriptor that fills the rest of the body leaves no entries to parse.
        if (offset >= data.size) return null

        val words = mutableListOf<WordTiming>()
        // Each entry is text ending in a zero code unit, then a 4-byte big-endian time. For example,
        // 'H','i',0,00 00 03 E8 gives "Hi" at 1000 ms. Parsing stops on empty text or a truncated
        // time. Newlines stay in the text, since they mark line breaks for groupWordsIntoLines.
        while (offset < data.size - 4) {
            try {
                var start = offset
                // If no terminator is found, start runs to the end, and the later length check on
                // the time ends the loop.
                while (start + step <= data.size && !(data[start].toInt() == 0 && data[start + step - 1].toInt() == 0)) start += step
                
                if (start == offset) break

                val text = String(data, offset, start - offset, charset)
                val timeOffset = start + step
                if (timeOffset + 4 <= data.size) {
                    val timeMs = ((data[timeOffset].toInt() and 0xFF) shl 24) or
                                 ((data[timeOffset + 1].toInt() and 0xFF) shl 16) or
                                 ((data[timeOffset + 2].toInt() and 0xFF) shl 8) or
                                 (data[timeOffset + 3].toInt() and 0xFF)
                    
                    if (text.isNotEmpty()) {
                        // endMs is a placeholder here and is filled in from the next word after
                        // sorting.
                        words.add(WordTiming(timeMs.toLong(), 0, text))
                    }
                    // Whitespace-only entries are kept here; groupWordsIntoLines drops them once
                    // cleaned, after using any newline they hold.
                    offset = timeOffset + 4
                } else {
                    break
                }
            } catch (e: Exception) { break }
        }
        
        if (words.isEmpty()) return null
        
        // Entries may be stored out of time order. sortedBy is stable, so entries with equal times
        // keep their tag order.
        val sortedWords = words.sortedBy { it.startMs }
        val wordsWithEnd = mutableListOf<WordTiming>()
        for (i in sortedWords.indices) {
            // Each word ends where the next one starts, and the last word is given 2000 ms. For
            // example, starts 1000 and 1500 give ends 1500 and 3500.
            val nextStart = if (i < sortedWords.size - 1) sortedWords[i+1].startMs else sortedWords[i].startMs + 2000
            wordsWithEnd.add(sortedWords[i].copy(endMs = nextStart))
        }
        
        val lines = groupWordsIntoLines(wordsWithEnd)
        
        return SyncedLyrics(lines, LyricsSource.EMBEDDED_SYLT, hasWordTiming = true)
    }

    /**
     * The USLT body is an encoding byte, a 3-byte language, a terminated descriptor and the lyrics
     * text, so the descriptor scan starts at offset 4. All the remaining text, newlines included,
     * becomes one line with start and end at 0.
     */
    private fun parseUsltFrame(data: ByteArray): SyncedLyrics? {
        if (data.size < 4) return null
        val encoding = data[0]
        val charset = when (encoding.toInt()) {
            1 -> Charsets.UTF_16
            2 -> Charsets.UTF_16BE
            3 -> Charsets.UTF_8
            else -> Charsets.ISO_8859_1
        }
        
        val step = if (encoding.toInt() == 1 || encoding.toInt() == 2) 2 else 1
        var offset = 4
        while (offset + step <= data.size) {
             if (data[offset].toInt() == 0 && data[offset + step - 1].toInt() == 0) {
                 offset += step
                 break
             }
             offset += step
        }
        if (offset >= data.size) return null
        
        val text = String(data, offset, data.size - offset, charset).trim()
        if (text.isEmpty()) return null
        
        return SyncedLyrics(listOf(SyncedLine(startMs = 0, endMs = 0, text = text)), LyricsSource.EMBEDDED_USLT, hasWordTiming = false)
    }
}
