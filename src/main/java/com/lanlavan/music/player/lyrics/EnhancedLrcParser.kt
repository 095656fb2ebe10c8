package com.lanlavan.music.player.lyrics

import java.util.regex.Pattern

/**
 * Parser for Enhanced LRC format with word-level timing.
 *
 * Supports:
 * - Standard LRC: [mm:ss.xxx] lyrics text
 * - Enhanced LRC with word timing: [mm:ss.xxx] <mm:ss.xx>word1 <mm:ss.xx>word2 ...
 * - Alternative form: [mm:ss:xx]
 * - Applies [offset:] metadata adjustment
 */
object EnhancedLrcParser {

    /**
     * offset is in milliseconds and added to each line start, so positive values make lines appear
     * later.
     */
    data class LrcMetadata(
        val title: String? = null,
        val artist: String? = null,
        val album: String? = null,
        val by: String? = null,
        val offset: Long = 0L,
        val length: String? = null
    )

    data class ParsedLrc(
        val metadata: LrcMetadata,
        val lines: List<SyncedLine>
    )

    // Standard line timestamp: [mm:ss.cc] or [mm:ss.ccc] or [mm:ss:cc]
    private val LINE_TIMESTAMP_PATTERN = Pattern.compile(
        """\[(\d{2,}):(\d{2})(?:[.:](\d{2,3}))?\]"""
    )

    // Word timestamp: <mm:ss.cc> or <mm:ss.ccc>
    private val WORD_TIMESTAMP_PATTERN = Pattern.compile(
        """<(\d{2,}):(\d{2})(?:[.:](\d{2,3}))?>([^<]*)"""
    )

    // The word timestamp alone, without the word: <mm:ss.cc>
    private val WORD_TIMESTAMP_TAG = Regex("""<\d{2,}:\d{2}(?:[.:]\d{2,3})?>""")

    private const val TAG = "EnhancedLrcParser"

    /**
     * Parse LRC content into structured lyrics with optional word-level timing.
     */
    fun parse(lrcContent: String): ParsedLrc {
        val lines = mutableListOf<SyncedLine>()

        var metaTitle: String? = null
        var metaArtist: String? = null
        var metaAlbum: String? = null
        var metaBy: String? = null
        var metaOffset: Long = 0L
        var metaLength: String? = null

        for (rawLine in lrcContent.lines()) {
            val trimmed = rawLine.trim()
            if (trimmed.isEmpty()) continue

            // Metadata prefixes are tested before the generic "[" branch, so tag lines never reach
            // parseLine. Lines not starting with "[" are ignored.
            when {
                trimmed.startsWith("[ti:") -> {
                    metaTitle = extractMetaValue(trimmed)
                }
                trimmed.startsWith("[ar:") -> {
                    metaArtist = extractMetaValue(trimmed)
                }
                trimmed.startsWith("[al:") -> {
                    metaAlbum = extractMetaValue(trimmed)
                }
                trimmed.startsWith("[by:") -> {
                    metaBy = extractMetaValue(trimmed)
                }
                trimmed.startsWith("[offset:") -> {
                    // A value that is not a whole number leaves the offset at 0. "-500" parses as
                    // -500.
                    metaOffset = extractMetaValue(trimmed)
                        ?.removePrefix("+")?.toLongOrNull() ?: 0L
                }
                trimmed.startsWith("[length:") -> {
                    metaLength = extractMetaValue(trimmed)
                }
                trimmed.startsWith("[") -> {
                    val parsedLines = parseLine(trimmed)
                    if (parsedLines != null) {
                        lines.addAll(parsedLines)
                    }
                }
            }
        }

        val finalMetadata = LrcMetadata(
            title = metaTitle,
            artist = metaArtist,
            album = metaAlbum,
            by = metaBy,
            offset = metaOffset,
            length = metaLength
        )

        // Apply offset to line start times
        val adjustedLines = if (metaOffset != 0L) {
            // Start times are moved by the offset and clamped at 0. A negative offset larger than
            // a line's start puts that line at 0.
            lines.map { line ->
                line.copy(
                    startMs = maxOf(line.startMs + metaOffset, 0L)
                )
            }
        } else {
            lines
        }

        return ParsedLrc(
            metadata = finalMetadata,
            lines = adjustedLines.sortedBy { it.startMs }
        )
    }

    /**
     * Extract value from metadata tag like [ti:value].
     */
    private fun extractMetaValue(line: String): String? {
        val closeBracket = line.indexOf(']')
        val colon = line.indexOf(':')
        if (closeBracket < 0 || colon < 0 || colon >= closeBracket) return null
        return line.substring(colon + 1, closeBracket).trim().ifEmpty { null }
    }

    /**
     * Parse a single lyric line, extracting timestamps and optional word timing.
     */
    private fun parseLine(line: String): List<SyncedLine>? {
        // Extract all line-level timestamps
        val matcher = LINE_TIMESTAMP_PATTERN.matcher(line)
        val timestamps = mutableListOf<Long>()

        var lastTimestampEnd = 0
        while (matcher.find()) {
            // Seconds are always two digits but minutes can be any length. A minute value too
            // large for Long skips that timestamp.
            val minutes = matcher.group(1)?.toLongOrNull() ?: continue
            val seconds = matcher.group(2)?.toLongOrNull() ?: continue
            var centisecond = 0L
            val centiStr = matcher.group(3)
            if (centiStr != null) {
                centisecond = centiStr.toLongOrNull() ?: 0L
                // Normalize to milliseconds
                when (centiStr.length) {
                    1 -> centisecond *= 100     // tenths -> ms
                    2 -> centisecond *= 10      // centiseconds -> ms
                    3 -> { /* already ms */ }
                }
            }

            // [01:02.50] gives (1 * 60 + 2) * 1000 + 50 * 10 = 62500 ms. A three-digit fraction is
            // taken as milliseconds.
            val timeMs = (minutes * 60 + seconds) * 1000 + centisecond
            timestamps.add(timeMs)
            // The text starts after the last timestamp match anywhere in the line. This lets
            // [00:12.00][01:30.00]Chorus apply both times to one text.
            lastTimestampEnd = matcher.end()
        }

        if (timestamps.isEmpty()) return null

        // Extract lyrics text (everything after timestamps)
        val rawText = line.substring(lastTimestampEnd).trim()
        // Timestamps with no text return null, so blank timed lines are dropped.
        if (rawText.isEmpty()) return null
        // Display text without inline word timestamp tags
        val displayText = rawText.replace(WORD_TIMESTAMP_TAG, "").trim()

        // Try to parse word-level timestamps
        val wordTimings = parseWordTimestamps(rawText)

        // Create a SyncedLine for each timestamp (dual timestamps = same line at different times)
        return timestamps.map { startMs ->
            // Word timestamps are song times for the line's first timestamp; a repeat of the line
            // at a later timestamp moves its words by the difference
            val adjustedWordTimings = if (wordTimings.isNotEmpty()) {
                wordTimings.map { wt ->
                    wt.copy(
                        startMs = wt.startMs + startMs - timestamps.first(),
                        endMs = wt.endMs + startMs - timestamps.first()
                    )
                }
            } else {
                // Generate synthetic word timing for smooth animation
                generateSyntheticWordTimings(displayText, startMs)
            }

            // Estimate end time from word timings or from text length
            val endMs = if (adjustedWordTimings.isNotEmpty()) {
                // Use the last word's end time, but add a buffer
                val lastWordEnd = adjustedWordTimings.last().endMs
                val firstWordStart = adjustedWordTimings.first().startMs
                val wordTimingDuration = lastWordEnd - firstWordStart

                // Estimate minimum duration based on word timings
                val estimatedDuration = estimateLineDuration(rawText, adjustedWordTimings)

                // Use the larger of: word timing duration + buffer, or estimated duration
                maxOf(wordTimingDuration + 100, estimatedDuration) + startMs
            } else {
                // No word timing data - estimate based on text length
                val estimatedDuration = estimateLineDuration(rawText, emptyList())
                startMs + estimatedDuration
            }

            SyncedLine(
                startMs = startMs,
                endMs = endMs,
                text = displayText,
                words = adjustedWordTimings
            )
        }
    }

    /**
     * Estimate how long a line should be displayed based on text content.
     * Used when we don't have accurate word timing information.
     */
    fun estimateLineDuration(text: String, words: List<WordTiming>): Long {
        // If we have word timing, use it
        if (words.isNotEmpty()) {
            val firstStart = words.first().startMs
            val lastEnd = words.last().endMs
            // With word timing the result is the span plus 200 ms, at least 600, and it is not
            // capped at 8000.
            return (lastEnd - firstStart + 200).coerceAtLeast(600)
        }

        // Estimate based on character count and word count
        val wordCount = text.split("\\s+".toRegex()).filter { it.isNotEmpty() }.size
        val charCount = text.length

        // Use a hybrid approach
        val baseDurationMs = (charCount / 3.0 * 220).toLong()  // Character-based
        val wordBasedDuration = (wordCount * 80).toLong()      // Word-based

        // Sum of the two
        val estimated = wordBasedDuration + baseDurationMs

        // Clamp to reasonable bounds: minimum 800ms, maximum 8000ms
        return estimated.coerceIn(800, 8000)
    }

    /**
     * Count syllables in a word for more accurate timing estimation.
     * Simple heuristic-based counting.
     */
    private fun countSyllables(word: String): Int {
        val lower = word.lowercase().trim()
        // Also called on whole lines, where spaces just break vowel runs, so "hello world" counts
        // 3.
        if (lower.length <= 3) return 1

        var count = 0
        var prevVowel = false
        val vowels = setOf('a', 'e', 'i', 'o', 'u', 'y')

        for (c in lower) {
            val isVowel = c in vowels
            if (isVowel && !prevVowel) {
                count++
            }
            prevVowel = isVowel
        }

        // Silent trailing 'e'
        if (lower.endsWith('e') && count > 1) count--

        return maxOf(count, 1)
    }

    /**
     * Estimate word duration based on syllable count.
     */
    private fun estimateWordDuration(word: String): Long {
        val syllables = countSyllables(word)
        // 250ms per syllable
        return (syllables * 250L).coerceIn(150, 600)
    }

    /**
     * Generate synthetic word timings for lines without explicit word-level timing.
     * Uses syllable-aware estimation for natural highlight animation.
     */
    fun generateSyntheticWordTimings(text: String, lineStartMs: Long): List<WordTiming> {
        // Split on whitespace
        val wordPattern = Pattern.compile("\\s+")
        val words: List<String> = text
            .split(wordPattern)
            .filter { it.isNotEmpty() }

        if (words.isEmpty()) return emptyList()

        // A single word is timed from its syllables alone, not from the line estimate.
        if (words.size == 1) {
            // Single word - use estimated duration based on syllables
            val duration = estimateWordDuration(words[0])
            return listOf(WordTiming(lineStartMs, lineStartMs + duration, words[0]))
        }

        // Calculate total character count for proportional timing
        val totalChars = words.sumOf { it.length }

        // Estimate line duration
        val lineDuration = estimateLineDuration(text, emptyList())

        // Assign timing proportionally to word length, but with minimum per word
        val timings = mutableListOf<WordTiming>()
        var currentMs = lineStartMs

        for (word in words) {
            // Proportional duration based on character count, with syllable awareness
            val charRatio = word.length.toFloat() / totalChars
            val syllableBonus = countSyllables(word) * 200  // More syllables = longer sung duration

            val baseDuration = charRatio * lineDuration * 0.85f  // Leave some gap
            val wordDuration = (baseDuration + syllableBonus).toLong()
                .coerceIn(120, lineDuration / words.size + 200)  // Per-word bounds

            val endMs = currentMs + wordDuration
            timings.add(WordTiming(currentMs, endMs, word))
            currentMs = endMs + 30  // Small gap between words for natural rhythm
        }

        // Stretch timings to fill the line duration if they fall short of it
        val totalUsed = currentMs - lineStartMs
        // Timings are only stretched, never shrunk. In the "hello world" case the words end at
        // 1323 against a 966 estimate and are kept as they are.
        if (totalUsed < lineDuration) {
            // totalUsed includes the trailing 30 ms gap, and each word takes at least 120 ms, so
            // it is never zero. Scaling moves gaps as well as words: with 500 used and 1000
            // wanted, every offset doubles.
            val scaleFactor = lineDuration.toFloat() / totalUsed
            return timings.map { wt ->
                wt.copy(
                    startMs = lineStartMs + ((wt.startMs - lineStartMs) * scaleFactor).toLong(),
                    endMs = lineStartMs + ((wt.endMs - lineStartMs) * scaleFactor).toLong()
                )
            }
        }

        return timings
    }

    /**
     * Parse inline word-level timestamps from line content.
     * Format: <mm:ss.cc>word1 <mm:ss.cc>word2 ...
     *
     * Word timings are calculated from consecutive timestamps.
     */
    private fun parseWordTimestamps(content: String): List<WordTiming> {
        val timings = mutableListOf<WordTiming>()

        // Find all word timestamp positions and their associated text
        val matcher = WORD_TIMESTAMP_PATTERN.matcher(content)

        while (matcher.find()) {
            val minutes = matcher.group(1)?.toLongOrNull() ?: continue
            val seconds = matcher.group(2)?.toLongOrNull() ?: continue
            var centisecond = 0L
            val centiStr = matcher.group(3)
            if (centiStr != null) {
                centisecond = centiStr.toLongOrNull() ?: 0L
                when (centiStr.length) {
                    1 -> centisecond *= 100
                    2 -> centisecond *= 10
                    3 -> { /* already ms */ }
                }
            }

            val wordStartMs = (minutes * 60 + seconds) * 1000 + centisecond
            // Group 4 takes the text up to the next '<', so a tag followed only by spaces adds no
            // word.
            val wordText = matcher.group(4)?.trim() ?: ""

            if (wordText.isNotEmpty()) {
                timings.add(WordTiming(
                    startMs = wordStartMs,
                    endMs = 0, // Will be calculated below
                    text = wordText
                ))
            }
        }

        // Need at least 2 timed words
        if (timings.size < 2) {
            return emptyList()
        }

        // Calculate endMs for each word based on next word's start
        val wordTimings = timings.sortedBy { it.startMs }
        val result = mutableListOf<WordTiming>()

        for (i in wordTimings.indices) {
            val current = wordTimings[i]
            val endMs = if (i < wordTimings.size - 1) {
                wordTimings[i + 1].startMs
            } else {
                // Last word: estimate from its syllables
                current.startMs + estimateWordDuration(current.text)
            }
            result.add(current.copy(endMs = endMs))
        }

        return result
    }

    /**
     * Build LRC content with estimated timestamps from plain lyrics text.
     * Distributes lines across the song duration proportionally to their
     * character count, with a bonus per syllable.
     *
     * @param lines The lyrics lines (text only, no timestamps)
     * @param durationMs Total song duration in milliseconds
     * @return SyncedLyrics with estimated timestamps and source = APPROXIMATED
     */
    fun buildLrcFromPlainLines(lines: List<String>, durationMs: Long): SyncedLyrics {
        if (lines.isEmpty()) return SyncedLyrics.EMPTY

        // Clean lines (trim whitespace)
        val cleanLines = lines.map { it.trim() }.filter { it.isNotEmpty() }
        // Blank lines are removed before timing, so stanza breaks leave no gap beyond the usual
        // 200 ms.
        if (cleanLines.isEmpty()) return SyncedLyrics.EMPTY

        val introMs = 3000L    // 3 seconds intro
        val outroMs = 5000L    // 5 seconds outro
        // The 10000 floor means a zero or very short duration still spreads lines over 10 s. A
        // 180000 ms song leaves 172000 ms after the 3 s intro and 5 s outro.
        val availableMs = (durationMs - introMs - outroMs).coerceAtLeast(10000L)

        val totalChars = cleanLines.sumOf { it.length }
        val totalSyllables = cleanLines.sumOf { countSyllables(it) }

        // Characters per millisecond of available time
        val charsPerMs = totalChars.toFloat() / availableMs

        // Build SyncedLines with estimated start/end times
        val syncedLines = mutableListOf<SyncedLine>()
        var currentMs = introMs

        for (line in cleanLines) {
            // The upper bound is at least 2000, above the 1500 floor. Syllable bonuses and the 200
            // ms gaps come on top of the proportional share, so the last line can end past
            // availableMs.
            val lineDuration = (line.length / charsPerMs + countSyllables(line) * 100L).toLong()
                .coerceIn(1500, availableMs / cleanLines.size + 2000)  // Per-line bounds

            val startMs = currentMs
            val endMs = currentMs + lineDuration

            // Generate synthetic word timings for animation
            val words = generateSyntheticWordTimings(line, startMs)

            syncedLines.add(
                SyncedLine(
                    startMs = startMs,
                    endMs = endMs,
                    text = line,
                    words = words
                )
            )

            currentMs = endMs + 200  // Small gap between lines
        }

        return SyncedLyrics(
            lines = syncedLines,
            source = LyricsSource.APPROXIMATED
        )
    }
}
