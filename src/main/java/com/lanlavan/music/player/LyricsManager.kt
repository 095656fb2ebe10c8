/*
 * Produces the timed lyric lines shown for a song and finds the line that matches a playback
 * position. getLyricsForSong first gathers unprocessed lines through a fixed chain of sources: a
 * sidecar LRC file, the app cache file, an embedded ID3 USLT frame, built-in texts keyed by title
 * or id, and finally generated filler. parseLrc turns most of these into LyricLine entries and
 * pairs lines that share a time into text plus translation. The lines are then romanized through
 * TransliterationEngine, with a Room table keyed by song id and a hash of the original lines as
 * cache.
 */
package com.lanlavan.music.player

import android.content.Context
import android.util.Log
import com.lanlavan.music.data.model.Song
import java.io.File
import java.util.regex.Pattern
import kotlinx.coroutines.launch

/**
 * Holds no mutable state of its own, so every call recomputes its result from files, the database
 * or built-in text.
 */
object LyricsManager {
    private const val TAG = "LyricsManager"

    /**
     * Returns the input lines with the romanized and translation fields filled. A cached copy is
     * reused when the stored hash for this song matches and the decoded row count equals the input
     * size. Otherwise each line is transliterated and the result is stored without waiting for the
     * write.
     */
    private fun applyRomanizationAndCache(context: Context, songId: String, originalLines: List<LyricLine>): List<LyricLine> {
        // Empty input returns at once, so neither the database nor the engine is touched for songs
        // without lyrics.
        if (originalLines.isEmpty()) return originalLines
        
        // Calculate a simple hash of original lyrics to detect changes
        var hash = 17
        // The hash depends on order and uses only each line's time and text, so a change that
        // touches only translations keeps the same hash. Example: one line at time 0 gives 31 * 17
        // + 0 = 527, then 527 * 31 + text.hashCode().
        for (line in originalLines) {
            hash = 31 * hash + line.timeMs.hashCode()
            hash = 31 * hash + line.text.hashCode()
        }
        val currentLyricsHash = hash

        // --- Room cache lookup ---
        val bgScope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO + kotlinx.coroutines.SupervisorJob())
        // The scope is created per call with the IO dispatcher and a SupervisorJob. It is passed
        // to getDatabase and also runs the background insert below.
        val dao = com.lanlavan.music.data.database.AppDatabase.getDatabase(context, bgScope).romanizedLyricDao()
        // runBlocking makes the lookup synchronous, so the calling thread waits for the suspend
        // DAO call. Any exception becomes null and is treated as a cache miss.
        val cached = kotlinx.coroutines.runBlocking {
            try {
                dao.getCacheForSong(songId)
            } catch (e: Exception) {
                Log.e(TAG, "Error reading from Romanized Room cache", e)
                null
            }
        }

        if (cached != null && cached.originalLyricsHash == currentLyricsHash) {
            val deserialized = deserializeLyrics(cached.serializedLyrics)
            // The size check rejects cached text whose rows no longer decode one to one, for
            // example a row dropped by deserializeLyrics because its time is not numeric. The
            // lines are then recomputed.
            if (deserialized.size == originalLines.size) {
                return deserialized
            }
        }

        // --- Cache missed or outdated ---
        val updatedLines = originalLines.map { line ->
            val romanized = TransliterationEngine.transliterate(line.text)
            // Translations are transliterated as well, and the result replaces the translation
            // field. A null translation stays null.
            val translation = line.translation?.let { TransliterationEngine.transliterate(it) } ?: line.translation
            line.copy(translation = translation, romanized = romanized)
        }

        // The string is built before the launch, so the background insert only works on a finished
        // value.
        val serialized = serializeLyrics(updatedLines)

        // Write to the Room cache in the background
        bgScope.launch {
            // The insert is fire-and-forget, and updatedLines is returned without waiting, so a
            // request made right after may still miss the cache. Failures are only logged.
            try {
                dao.insertCache(com.lanlavan.music.data.model.RomanizedLyricCache(
                    songId = songId,
                    serializedLyrics = serialized,
                    originalLyricsHash = currentLyricsHash
                ))
            } catch (e: Exception) {
                Log.e(TAG, "Error saving Romanized lyrics to Room cache", e)
            }
        }

        return updatedLines
    }

    /**
     * Writes one row per line with fields in the order time, text, translation, romanized, and
     * null fields written as empty. The separator must stay the same as the one deserializeLyrics
     * splits on.
     */
    private fun serializeLyrics(lines: List<LyricLine>): String {
        return lines.joinToString("\n") { line ->
            line.timeMs.toString() + "" + line.text + "" + (line.translation ?: "") + "" + (line.romanized ?: "")
        }
    }

    /**
     * Reverses serializeLyrics. Rows with fewer than two cells or a non-numeric time are dropped
     * instead of failing. Empty translation or romanized cells come back as null.
     */
    private fun deserializeLyrics(serialized: String): List<LyricLine> {
        return serialized.split("\n").mapNotNull { row ->
            val cells = row.split("")
            if (cells.size >= 2) {
                val time = cells[0].toLongOrNull() ?: return@mapNotNull null
                val text = cells[1]
                val trans = cells.getOrNull(2)?.takeIf { it.isNotEmpty() }
                val rom = cells.getOrNull(3)?.takeIf { it.isNotEmpty() }
                LyricLine(time, text, trans, rom)
            } else null
        }
    }

    /**
     * Loads lyrics from local LRC files, the lyrics cache, embedded ID3 tags or built-in sources,
     * then applies romanization and caches the result in the background.
     */
    fun getLyricsForSong(context: Context, song: Song): List<LyricLine> {
        // Only the romanization step below is wrapped in the try, so failures while gathering
        // sources are handled, if at all, inside getOriginalLyricsOnly.
        val originalLines = getOriginalLyricsOnly(context, song)
        return try {
            applyRomanizationAndCache(context, song.id, originalLines)
        } catch (e: Exception) {
            // On any romanization or cache failure the original lines are returned unchanged, so
            // lyrics still show, just without romanized text.
            Log.e(TAG, "Error applying romanization to lyrics", e)
            originalLines
        }
    }

    /**
     * Returns the index of the last line whose time is not after the current position, or -1.
     */
    fun getActiveLyricIndex(lyrics: List<LyricLine>, currentPositionMs: Long): Int {
        // The code assumes lyrics are sorted by ascending time, as every list built here is, and
        // stops at the first later line. Example: times 0, 12000 and 21000 at position 15000 give
        // 1. A position before the first line's time gives -1.
        if (lyrics.isEmpty()) return -1
        var activeIndex = -1
        for (i in lyrics.indices) {
            if (lyrics[i].timeMs > currentPositionMs) break
            activeIndex = i
        }
        return activeIndex
    }

    /**
     * Loads lyrics from local LRC files, the lyrics cache, embedded ID3 tags or built-in sources.
     */
    private fun getOriginalLyricsOnly(context: Context, song: Song): List<LyricLine> {
        // 1. Check external LRC file alongside the original file
        if (!song.path.startsWith("synth://") && !song.path.startsWith("content://")) {
            try {
                val originalFile = File(song.path)
                // The sidecar file sits in the same folder as the audio file and takes the audio
                // file's base name.
                val lrcFile = File(originalFile.parent, originalFile.nameWithoutExtension + "")
                if (lrcFile.exists()) {
                    val lines = parseLrc(lrcFile.readText())
                    // A sidecar that exists but yields no lines does not end the search; lookup
                    // goes on to the cache. Read errors are logged and also fall through.
                    if (lines.isNotEmpty()) return lines
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error reading external LRC file", e)
            }
        }

        // 2. Check internal cached LRC file in App Cache Directory
        val cacheDir = File(context.cacheDir, "lyrics")
        if (!cacheDir.exists()) cacheDir.mkdirs()
        // The cache file is named after the song id, so it belongs to one song whatever its path.
        val cacheFile = File(cacheDir, song.id + "")
        if (cacheFile.exists()) {
            try {
                val lines = parseLrc(cacheFile.readText())
                // An empty parse or a read error falls through to the embedded-tag step, just as
                // in step 1.
                if (lines.isNotEmpty()) return lines
            } catch (e: Exception) {
                Log.e(TAG, "Error reading cached LRC file", e)
            }
        }

        // 3. Parse embedded ID3 USLT lyrics for MP3 files
        if (!song.path.startsWith("synth://") && !song.path.startsWith("content://")) {
            // parseLrc's result is used only if a USLT frame was found. A missing file, a non-ID3
            // file or a tag with no usable frame all give null, and the search moves on to step 4.
            val embeddedLyrics = parseId3Lyrics(song.path)
            // Once non-empty embedded text is found, this step always returns, so the later
            // sources are never reached for that file.
            if (!embeddedLyrics.isNullOrEmpty()) {
                val lines = parseLrc(embeddedLyrics)
                // Timed text is used only if at least one timestamp is after zero. Text with no
                // timestamps, or with every timestamp at zero, is spread over the duration
                // instead.
                if (lines.isNotEmpty() && lines.any { it.timeMs > 0L }) {
                    return lines
                }
                // If ID3 plain lyrics were detected and parsed (no LRC timestamps), approximate the timing!
                return approximateLyricsTiming(embeddedLyrics, song.duration)
            }
        }

        // 4. Built-in synced lyrics for classical titles, written to the lyrics cache
        val onlineLrc = getOnlineLyrics(song.title, song.artist)
        // The built-in text is written to the cache file first, so the next lookup for this song
        // id stops at step 2. If the write throws, parsing is skipped too and the search falls
        // through to step 5.
        if (onlineLrc != null) {
            try {
                cacheFile.writeText(onlineLrc)
                return parseLrc(onlineLrc)
            } catch (e: Exception) {
                Log.e(TAG, "Error caching online lyrics", e)
            }
        }

        // 5. Match synthesized song lyrics
        val synthLrc = getSyntheticLyrics(song.id, song.title, song.artist)
        // Synthetic lyrics are matched by song id and are not written to the cache.
        if (synthLrc != null) {
            return parseLrc(synthLrc)
        }

        // 6. Fall back to procedurally generated lyrics
        return generateProceduralLyrics(song)
    }

    /**
     * Approximates timings for plain-text lyrics (no LRC timestamp) based on song duration.
     */
    fun approximateLyricsTiming(plainText: String, durationMs: Long): List<LyricLine> {
        // Lines are trimmed and blank ones dropped before counting, so blank lines never take a
        // time slot.
        val lines = plainText.split("\n").map { it.trim() }.filter { it.isNotEmpty() }
        if (lines.isEmpty()) return emptyList()

        val parsed = mutableListOf<LyricLine>()
        // Lead-in spacing (blank space at start, 5 seconds)
        val leadIn = 5000L
        // Lead-out spacing (blank space at the end, 10 seconds)
        val leadOut = 10000L
        
        // At least 10 seconds are spread over the lines
        val spacing = (durationMs - leadIn - leadOut).coerceAtLeast(10000L) / lines.size
        // Line i starts at 5000 + i * spacing. Spacing is the duration minus 15000 ms of lead-in
        // and lead-out, raised to at least 10000, then divided by the line count. Example: 200000
        // ms and 5 lines give spacing 37000 and start times 5000, 42000, 79000, 116000 and 153000.
        // A 20000 ms song with 4 lines uses 10000 / 4 = 2500. A zero duration uses the same 10000
        // floor.
        for (i in lines.indices) {
            val time = leadIn + (spacing * i)
            parsed.add(LyricLine(time, lines[i]))
        }
        return parsed
    }

    /**
     * Reads the USLT lyrics frame from the ID3v2 tag of an MP3 file.
     */
    fun parseId3Lyrics(filePath: String): String? {
        // Returns the trimmed text of the first complete USLT frame found. It returns null for a
        // missing file, a short header, a missing marker, no usable frame, or any exception.
        val file = File(filePath)
        if (!file.exists()) return null
        return try {
            file.inputStream().use { fis ->
                val header = ByteArray(10)
                // use is inline, so this return and the ones below leave parseId3Lyrics directly
                // while still closing the stream.
                if (fis.read(header) != 10) return null
                
                // Check "ID3" marker
                if (header[0].toInt() != 0x49 || header[1].toInt() != 0x44 || header[2].toInt() != 0x33) {
                    return null
                }
                
                // Read tag size (synchsafe integer format)
                val tagSize = ((header[6].toInt() and 0x7F) shl 21) or
                              ((header[7].toInt() and 0x7F) shl 14) or
                              ((header[8].toInt() and 0x7F) shl 7) or
                              (header[9].toInt() and 0x7F)
                
                // Read up to 512 KB of tag data (plenty for lyrics)
                val maxRead = minOf(tagSize, 512 * 1024)
                // The tag size counts the bytes after the 10-byte header and takes 7 bits from
                // each size byte. Example: size bytes 0, 0, 2, 1 give 2 * 128 + 1 = 257. Larger
                // tags are read only up to the 512 KB cap.
                val tagBuffer = ByteArray(maxRead)
                var totalRead = 0
                // read may return fewer bytes than requested, so the loop keeps filling until the
                // cap or end of stream. After it, totalRead is the count of valid bytes.
                while (totalRead < maxRead) {
                    val read = fis.read(tagBuffer, totalRead, maxRead - totalRead)
                    if (read == -1) break
                    totalRead += read
                }
                
                // Scan for "USLT" frame in the loaded tag buffer
                var index = 0
                // Stopping 10 bytes short of totalRead keeps index + 10, the encoding byte read
                // below, inside the buffer.
                val tagLen = totalRead - 10 // ensure we have enough bytes for the frame header
                while (index < tagLen) {
                    // This is a plain byte search rather than a walk over frames, so a matching
                    // sequence inside another frame's data is also tried. The size and length
                    // checks below skip candidates that do not fit.
                    if (tagBuffer[index].toInt() == 0x55 && tagBuffer[index + 1].toInt() == 0x53 &&
                        tagBuffer[index + 2].toInt() == 0x4C && tagBuffer[index + 3].toInt() == 0x54) {
                        
                        // Frame size (4 bytes)
                        val frameSize = ((tagBuffer[index + 4].toInt() and 0xFF) shl 24) or
                                        ((tagBuffer[index + 5].toInt() and 0xFF) shl 16) or
                                        ((tagBuffer[index + 6].toInt() and 0xFF) shl 8) or
                                        (tagBuffer[index + 7].toInt() and 0xFF)
                        
                        // Frame flags (2 bytes, buffer index + 8, +9)
                        val frameEnd = index + 10 + frameSize
                        // frameEnd is the frame start plus the 10-byte frame header plus the body
                        // size, which is read as a plain big-endian 32-bit value. A frame that
                        // would run past the loaded bytes is skipped one byte at a time, so a
                        // frame cut off by the cap is never returned.
                        if (frameEnd > totalRead) {
                            index++
                            continue
                        }
                        
                        // USLT Body:
                        // Byte 0: text encoding
                        val encoding = tagBuffer[index + 10].toInt()
                        
                        // Bytes 1-3: Language (3 bytes, e.g., "eng")
                        // After language, there is a null-terminated string (short content description)
                        var contentIdx = index + 14
                        
                        // Skip Content Descriptor (null-terminated)
                        if (encoding == 1 || encoding == 2) { // UTF-16 or UTF-16BE -> 2 null bytes
                            // Text starts at index + 14: 10 header bytes, 1 encoding byte and 3
                            // language bytes. For encodings 1 and 2 the descriptor ends at a
                            // two-byte zero, which is looked for in steps of two. Without a
                            // terminator, contentIdx stops at or near frameEnd.
                            while (contentIdx < frameEnd - 1) {
                                if (tagBuffer[contentIdx].toInt() == 0 && tagBuffer[contentIdx + 1].toInt() == 0) {
                                    contentIdx += 2
                                    break
                                }
                                contentIdx += 2
                            }
                        } else { // ISO-8859-1 or UTF-8 -> 1 null byte
                            // Single-byte encodings end the descriptor at the first zero byte.
                            while (contentIdx < frameEnd) {
                                if (tagBuffer[contentIdx].toInt() == 0) {
                                    contentIdx += 1
                                    break
                                }
                                contentIdx += 1
                            }
                        }
                        
                        // The lyric text is everything from the end of the descriptor up to
                        // frameEnd. An empty remainder means this candidate holds no text, and the
                        // scan continues.
                        val lengthAfterCD = frameEnd - contentIdx
                        if (lengthAfterCD <= 0) {
                            index++
                            continue
                        }
                        
                        // Values 1, 2 and 3 select UTF-16 (byte order taken from its byte order
                        // mark), UTF-16BE and UTF-8. Any other value is decoded as ISO-8859-1.
                        val charset = when (encoding) {
                            1 -> Charsets.UTF_16
                            2 -> Charsets.UTF_16BE
                            3 -> Charsets.UTF_8
                            else -> Charsets.ISO_8859_1
                        }
                        
                        // Returning here means only the first usable frame is used, even when the
                        // tag holds several.
                        return String(tagBuffer, contentIdx, lengthAfterCD, charset).trim()
                    }
                    index++
                }
                null
            }
        } catch (e: Exception) {
            // Any exception while reading or decoding is logged and reported as null, which lets
            // the caller move on to the next source.
            Log.e(TAG, "Failed to parse ID3 USLT lyrics", e)
            null
        }
    }

    /**
     * Returns fixed LRC text whenever the title contains either word in any case, and null
     * otherwise.
     */
    private fun getOnlineLyrics(title: String, artist: String): String? {
        // If the song title contains "Symphony" or "Beethoven", we return synced lyrics/events
        if (title.contains("Beethoven", ignoreCase = true) || title.contains("Symphony", ignoreCase = true)) {
            // Each of the seven lines carries a single timestamp, and the times run from 0 to
            // 01:50.
            return """[00:00.00] (Classical Symphony - Orchestral Opening)
[00:15.00] Dramatic strings rise in crescendo...
[00:30.00] The grand melody flows through the hall.
[00:45.00] Echoes of classical beauty, standing tall.
[01:00.00] (Violin Solo - High Pitch Resonance)
[01:30.00] Timpani drum beats announce the resolution.
[01:50.00] Fading into a soft, serene classical finish."""
        }
        return null
    }

    /**
     * Generates procedural lyrics timed to the song's duration.
     * Each line is spaced 10 seconds apart.
     */
    private fun generateProceduralLyrics(song: Song): List<LyricLine> {
        // Durations under two minutes, including zero, are treated as 120000 ms, so generated
        // times can run past the real length of a short song.
        val duration = song.duration.coerceAtLeast(120000L) // at least 2 minutes
        val interval = 10000L // 10 seconds
        // Example: a 200000 ms song gives numLines 20 for times 10000 to 200000. The margin check
        // keeps those before 195000, giving 19 lines from 10000 to 190000, placed after the intro
        // lines at 0, 3000 and 6000 and followed by the fade-out line at 195000.
        val numLines = (duration / interval).toInt()
        
        val lines = mutableListOf<LyricLine>()
        
        // Standard song introduction
        lines.add(LyricLine(0, "Listening to: ${song.title}", "Listening to: ${song.title}"))
        lines.add(LyricLine(3000, "" + song.artist, "" + song.artist))
        lines.add(LyricLine(6000, "Album: ${song.album}", "Album: ${song.album}"))
        
        // Sample lines per language (original text, English translation)
        val hindiLines = listOf(
            Pair("चाँदनी रात में हम तुम गाते हैं", "In the moonlit night, you and I sing"),
            Pair("तुम ही हो मेरी ज़िंदगी का सहारा", "You are the support of my life"),
            Pair("तुम बिन जिया जाए कैसे", "How to live without you"),
            Pair("दिल चाहता है कभी ना बीतें ये लम्हें", "The heart wishes these moments never end"),
            Pair("ज़िंदा रहने के लिए तेरी कसम एक मुलाक़ात ज़रूरी है", "I swear, a meeting is necessary to stay alive")
        )
        
        val bengaliLines = listOf(
            Pair("তুমি আমার চাঁদের আলো", "You are my moonlight"),
            Pair("তোমার আমার প্রেমের গল্প", "Our love story"),
            Pair("আমি তোমায় ভালোবাসি", "I love you")
        )
        
        val tamilLines = listOf(
            Pair("காதல் ஒரு தனிமையான பயணம்", "Love is a lonely journey"),
            Pair("உன்னை நான் பார்க்கிறேன்", "I am looking at you")
        )
        
        val japaneseLines = listOf(
            Pair("桜の花が静かに散るように", "Like cherry blossoms falling quietly"),
            Pair("", "Calling your name in the wind")
        )
        
        val koreanLines = listOf(
            Pair("사랑한다는 말은 아끼지 마요", "Don't hold back saying I love you"),
            Pair("우리의 밤은 아직 끝나지 않았다", "Our night is not over yet")
        )
        
        val chineseLines = listOf(
            Pair("愿此时的心动能伴你入梦", "Wish the heartbeat of this moment accompanies you into dreams"),
            Pair("音乐是连接心灵的桥梁", "Music is the bridge connecting hearts")
        )
        
        val arabicLines = listOf(
            Pair("السلام عليكم يا صديقي العزيز", "Peace be upon you my dear friend"),
            Pair("الحياة جميلة بالحب والموسيقى", "Life is beautiful with love and music")
        )
        
        val englishLines = listOf(
            Pair("Embrace the rhythmic waves of sound...", "Embrace the rhythmic waves of sound..."),
            Pair("Feel the frequency resonating deep inside.", "Feel the frequency resonating deep inside."),
            Pair("Lost in the harmonic beauty of this moment.", "Lost in the harmonic beauty of this moment.")
        )
        
        // The path is used only in the keyword fallback, not in detectLanguage.
        val searchString = "${song.title} ${song.artist} ${song.path}".lowercase()
        val lang = TransliterationEngine.detectLanguage("${song.title} ${song.artist}")
        
        // The set is chosen by TransliterationEngine.detectLanguage on title and artist. If no
        // branch matches, keyword matching on the lowercased title, artist and path chooses
        // between the Hindi and English sets.
        val selectedLang = when (lang) {
            "" -> hindiLines
            "" -> bengaliLines
            "" -> tamilLines
            "" -> japaneseLines
            "" -> koreanLines
            "" -> chineseLines
            "" -> arabicLines
            else -> {
                if (searchString.contains("") || 
                    searchString.contains("meri") ||
                    searchString.contains("zindagi") ||
                    searchString.contains("zinda") ||
                    searchString.contains("chand") ||
                    searchString.contains("") ||
                    searchString.contains("pyar") ||
                    searchString.contains("channa") ||
                    searchString.contains("kabira") ||
                    searchString.contains("") ||
                    searchString.contains("tumi") ||
                    searchString.contains("song") ||
                    searchString.contains("audio") ||
                    searchString.contains("music")) {
                    hindiLines
                } else {
                    englishLines
                }
            }
        }
        
        for (i in 1..numLines) {
            val time = i * interval
            if (time < duration - 5000) { // keep a small end margin
                // Masking with 0x7fffffff keeps the sum non-negative before the modulo, so the
                // index stays in range for negative title hashes. Consecutive i values step
                // through the set from a position that depends on the title and wrap around.
                // Example: with 2 pairs, the index alternates between 0 and 1.
                val pairIndex = ((song.title.hashCode() + i) and 0x7fffffff) % selectedLang.size
                val pair = selectedLang[pairIndex]
                lines.add(LyricLine(time, pair.first, pair.second))
            }
        }
        // Add ending beat
        lines.add(LyricLine(duration - 5000, "(Music fading out...)", "(Music fading out...)"))
        // For any duration of at least two minutes the lines are already in time order, and
        // sorting guarantees the ascending order that getActiveLyricIndex depends on.
        return lines.sortedBy { it.timeMs }
    }

    private fun getSyntheticLyrics(id: String, title: String, artist: String): String? {
        // The result depends on the song id alone. Most lyric lines are followed by a French line
        // with the same timestamp, so the merge step in parseLrc joins each pair into one line
        // with the French text as translation. Instrumental cues stay single. Leading spaces are
        // removed by parseLrc's trim.
        return when (id) {
            "synth_midnight_sun" -> """                [00:00.00] (Slow, warm synth pad opening)
                [00:12.00] Day and night dissolve as one,
                [00:12.00] Le jour et la nuit se dissolvent en un seul,
                [00:21.00] Beneath the glowing midnight sun.
                [00:21.00] Sous le soleil de minuit flamboyant.
                [00:30.00] Shadows stretch but never fall,
                [00:30.00] Les ombres s'étirent mais ne tombent jamais,
                [00:39.00] Golden light upon us all.
                [00:39.00] Une lumière dorée sur nous tous.
[00:48.00] Eternal noon in the middle of the night,
                [00:48.00] Midi éternel au milieu de la nuit,
                [00:58.00] Basking in this warm, perpetual light.
                [00:58.00] Se prélassant dans cette chaude lumière perpétuelle.
                [01:07.00] Time stands still, the clock forgets to chime,
                [01:07.00] Le temps s'arrête, l'horloge oublie de sonner,
                [01:16.00] Caught in this luminous, suspended time.
                [01:16.00] Capturé dans ce temps suspendu et lumineux."""
            "synth_aurora_borealis" -> """[00:00.00] (Instrumental Intro - Ambient Synthesizer)
[00:00.00] (Intro Instrumentale - Synthétiseur Ambiant)
[00:10.00] Solar particles begin to rise...
[00:10.00] Les particules solaires commencent à s'élever...
[00:18.00] Riding on the waves of cosmic tides.
[00:18.00] Surfant sur les vagues des marées cosmiques.
[00:26.50] They collide with the upper atmosphere,
[00:26.50] Elles entrent en collision avec la haute atmosphère,
[00:35.00] Making silent patterns bright and clear.
[00:35.00] Dessinant des motifs silencieux, clairs et brillants.
[00:43.00] Oh, Aurora Borealis, dance for me,
[00:43.00] Oh, Aurore Boréale, danse pour moi,
[00:52.00] Green and violet ribbons in the sky, wild and free.
[00:52.00] Rubans verts et violets dans le ciel, sauvages et libres.
[01:02.00] Painting constellations in the freezing night,
[01:02.00] Peignant des constellations dans la nuit glaciale,
[01:10.50] Underneath the solar winds, a majestic sight.
[01:10.50] Sous les vents solaires, un spectacle majestueux.
[01:20.00] (Synth Solo - Ethereal Echoes)
[01:35.00] Charged ions glowing in the dark,
[01:35.00] Ions chargés brillant dans l'obscurité,
[01:43.00] Ignite the magnetosphere with a silent spark.
[01:43.00] Enflamment la magnétosphère d'une étincelle silencieuse.
[01:51.50] Floating past the frozen arctic land,
[01:51.50] Flottant au-dessus des terres arctiques gelées,
[02:00.00] Guided by an unseen cosmic hand.
[02:00.00] Guidés par une main cosmique invisible.
[02:08.00] Oh, Aurora Borealis, shine so bright,
[02:08.00] Oh, Aurore Boréale, brille si fort,
[02:17.00] Guide us through the endless winter night.
[02:17.00] Guide-nous à travers la nuit d'hiver sans fin.
[02:26.00] Emerald rivers flowing through the stars,
[02:26.00] Rivières d'émeraude coulant à travers les étoiles,
[02:34.50] Healing all our earthly wounds and scars.
[02:34.50] Guérissant toutes nos blessures et cicatrices terrestres.
[02:44.00] (Ambient Outro - Soft Pads)
[02:59.00] (Fading into the stars...)"""
            "synth_polaris" -> """[00:00.00] (Ethereal Opening Chords)
[00:08.00] Fixed in the northern dome,
[00:08.00] Fixée dans le dôme du nord,
[00:15.00] A constant light to guide us home.
[00:15.00] Une lumière constante pour nous guider vers la maison.
[00:23.00] While all other stars rotate and spin,
[00:23.00] Alors que toutes les autres étoiles tournent,
[00:30.00] You remain steadfast, true within.
[00:30.00] Tu restes inébranlable, fidèle à l'intérieur.
[00:38.00] Polaris, shining from afar,
[00:38.00] Polaris, brillant de loin,
[00:46.00] Our anchoring beacon, the celestial star.
[00:46.00] Notre phare d'ancrage, l'étoile céleste.
[00:54.00] Through stormy nights and cloudy skies,
[00:54.00] À travers les nuits d'orage et les ciels nuageux,
[01:02.00] On your eternal light, our hope relies.
[01:02.00] Sur ta lumière éternelle, repose notre espoir.
[01:10.00] (Melodic synth resonance)
[01:25.00] Ancient sailors looked to your flame,
[01:25.00] Les marins d'autrefois regardaient ta flamme,
[01:33.00] Calling out your guiding name.
[01:33.00] Appelant ton nom de guide.
[01:41.00] Across the deep and lonely sea,
[01:41.00] À travers la mer profonde et solitaire,
[01:49.00] You set their course and set them free.
[01:49.00] Tu as tracé leur route et les as libérés.
[01:57.00] Polaris, shining from afar,
[01:57.00] Polaris, brillant de loin,
[02:05.50] Our anchoring beacon, the celestial star.
[02:05.50] Notre phare d'ancrage, l'étoile céleste.
[02:14.00] Standing still in the velvet night,
[02:14.00] Debout et immobile dans la nuit de velours,
[02:22.00] A perfect, peaceful, cosmic light.
[02:22.00] Une lumière cosmique parfaite et paisible.
[02:30.00] (Instrumental Outro)"""
            else -> null
        }
    }

    /**
     * Simple synchronous LRC Parser.
     */
    fun parseLrc(lrcContent: String): List<LyricLine> {
        // The text is split on newline only. A trailing carriage return from CRLF text is removed
        // by the trim below.
        val lines = lrcContent.split("\n")
        val parsedLines = mutableListOf<LyricLine>()
        
        // The pattern is compiled once per call and reused for every line. Groups 1, 2 and 3 are
        // read as minutes, seconds and fraction digits.
        val timeRegex = Pattern.compile("")
        
        for (rawLine in lines) {
            val trimmed = rawLine.trim()
            if (trimmed.isEmpty()) continue
            
            val matcher = timeRegex.matcher(trimmed)
            val listTimeStamps = mutableListOf<Long>()
            // This records the end of the last timestamp on the line, so the lyric text is
            // whatever follows the final tag.
            var lastMatchedEnd = 0
            
            while (matcher.find()) {
                // Missing or non-numeric groups count as 0 instead of failing. A missing fraction
                // is treated as "00".
                val minutes = matcher.group(1)?.toLongOrNull() ?: 0L
                val seconds = matcher.group(2)?.toLongOrNull() ?: 0L
                val msStr = matcher.group(3) ?: "00"
                // The fraction is scaled by its digit count: "5" is tenths and gives 500, "50" is
                // hundredths and gives 500, and "500" stays 500. Longer strings are used as they
                // are.
                var milliseconds = msStr.toLongOrNull() ?: 0L
                
                // Handle 2-digits vs 3-digits mapping
                if (msStr.length == 2) {
                    milliseconds *= 10
                } else if (msStr.length == 1) {
                    milliseconds *= 100
                }
                
                // Example: minutes 01, seconds 02 and fraction 50 give 60000 + 2000 + 500 = 62500.
                val totalMs = (minutes * 60 * 1000) + (seconds * 1000) + milliseconds
                listTimeStamps.add(totalMs)
                lastMatchedEnd = matcher.end()
            }
            
            // Lines without any timestamp are dropped entirely.
            if (listTimeStamps.isNotEmpty()) {
                val text = trimmed.substring(lastMatchedEnd).trim()
                // In some multi-timestamp lines, several timestamps show the same text
                for (ts in listTimeStamps) {
                    // Each timestamp on a line gives its own entry with the same text, so a line
                    // tagged twice appears at both times.
                    parsedLines.add(LyricLine(ts, text))
                }
            }
        }
        
        // Dual-line translations parsing: lines within 150 ms of a line become its translation
        // Format: [00:12.00] Day and night dissolve as one
        //         [00:12.00] Le jour et la nuit se dissolvent en un seul
        val merged = mutableListOf<LyricLine>()
        // sortedBy is stable, so lines with equal times keep their file order. The first one
        // written stays the main text and the later ones become its translation.
        val sortedList = parsedLines.sortedBy { it.timeMs }
        
        var i = 0
        while (i < sortedList.size) {
            val first = sortedList[i]
            var text = first.text
            var translation: String? = null
            i++
            
            // Collect all following lines within 150 ms as translation lines
            while (i < sortedList.size && Math.abs(sortedList[i].timeMs - first.timeMs) < 150) {
                // Several translation lines are joined with " \n " in time order.
                translation = if (translation == null) sortedList[i].text else translation + " \n " + sortedList[i].text
                i++
            }
            // Only text and translation are set here. The romanized field is filled later by
            // applyRomanizationAndCache.
            merged.add(LyricLine(first.timeMs, text, translation))
        }
        
        return merged
    }
}
