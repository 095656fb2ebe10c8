/*
 * Resolves timed lyrics for a song through an ordered chain of sources and keeps them in two
 * in-memory maps plus one file per song under the app cache directory. getLyricsForSong tries the
 * memory cache, an .lrc file beside the audio file, the disk cache, lyrics frames embedded in the
 * audio file's tag, then LrcLibClient, and stores each hit in memory and on disk. Romanized lines
 * sit in a separate map keyed only by song id, so the methods that clear or replace a song's
 * lyrics also drop that entry. Disk writes for the slower sources run on a background IO scope.
 */
package com.lanlavan.music.player.lyrics

import android.content.Context
import android.util.Log
import com.lanlavan.music.data.model.Song
import java.io.File
import java.io.FileInputStream
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A single shared instance whose maps are ConcurrentHashMaps, so they can be read and written from
 * any thread without external locking.
 */
object LyricsRepository {

    private const val TAG = "LyricsRepository"
    /**
     * With a SupervisorJob, one failed background save does not cancel the other jobs launched on
     * this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Keyed by generateCacheKey, so a changed title or artist for the same id misses this cache.
     */
    private val lyricsCache = ConcurrentHashMap<String, SyncedLyrics>()
    /**
     * Keyed by song id alone, unlike lyricsCache.
     */
    private val romanizedCache = ConcurrentHashMap<String, List<SyncedLine>>()
    
    /**
     * Clears memory only; files under the lyrics cache directory stay and can be reloaded by
     * loadFromDiskCache.
     */
    fun clearAllCaches() {
        lyricsCache.clear()
        romanizedCache.clear()
        LyricsSyncEngine.clearCache()
    }

    /**
     * Removes the entry from both maps and the disk file, so the next getLyricsForSong call
     * resolves the song again from its sources.
     */
    fun clearBadCacheForSong(context: Context, song: Song) {
        val key = generateCacheKey(song)
        lyricsCache.remove(key)
        romanizedCache.remove(song.id)
        deleteDiskCache(context, song)
    }

    private fun deleteDiskCache(context: Context, song: Song) {
        try {
            val cacheDir = File(context.cacheDir, "lyrics")
            val file = File(cacheDir, "${song.id}.lrc")
            if (file.exists()) {
                // The return value of delete is ignored, and any exception is logged rather than
                // thrown.
                file.delete()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error deleting disk cache", e)
        }
    }

    /**
     * Returns the first non-null source in a fixed order and never returns null; when every source
     * fails the result is SyncedLyrics.EMPTY.
     */
    suspend fun getLyricsForSong(context: Context, song: Song): SyncedLyrics {
        val key = generateCacheKey(song)

        lyricsCache[key]?.let { cached ->
            if (cached.source == LyricsSource.PROCEDURAL || cached.lines.isEmpty()) {
                // Procedural or empty entries are never served from cache
                lyricsCache.remove(key)
                // The disk file is removed as well, or loadFromDiskCache could bring the same
                // entry back.
                deleteDiskCache(context, song)
            } else {
                return cached
            }
        }

        // The file beside the audio is checked before the disk cache, so an edited .lrc there
        // replaces older cached lyrics; this save runs in the caller's context, not on the scope.
        val lyricsFromFile = getLyricsFromFile(context, song)
        if (lyricsFromFile != null) {
            lyricsCache[key] = lyricsFromFile
            saveToDiskCache(context, song, lyricsFromFile)
            return lyricsFromFile
        }

        // A disk hit is already on disk, so it is only put back in memory.
        loadFromDiskCache(context, song)?.let { diskLyrics ->
            lyricsCache[key] = diskLyrics
            return diskLyrics
        }

        getId3Lyrics(song)?.let { embeddedLyrics ->
            lyricsCache[key] = embeddedLyrics
            // Embedded and online results are saved in the background, so the caller gets the
            // lyrics without waiting for the write.
            scope.launch { saveToDiskCache(context, song, embeddedLyrics) }
            return embeddedLyrics
        }

        fetchOnlineLyrics(song)?.let { onlineLyrics ->
            lyricsCache[key] = onlineLyrics
            scope.launch { saveToDiskCache(context, song, onlineLyrics) }
            return onlineLyrics
        }

        // EMPTY is not put in lyricsCache, so a later call tries every source again.
        return SyncedLyrics.EMPTY
    }

    fun getLyricsScript(lyrics: SyncedLyrics): String = RomanizationEngine.detectLyricsScript(lyrics.lines)
    fun isSongLikelyNonEnglish(song: Song): Boolean = RomanizationEngine.hasNonLatinScript("${song.titleToShow} ${song.artist}")

    /**
     * A cached romanization is returned even if the passed lines differ, which is why the apply
     * and clear methods remove the song's entry first.
     */
    fun romanizeLyrics(lyrics: SyncedLyrics, songId: String): SyncedLyrics {
        if (lyrics.lines.isEmpty()) return lyrics
        romanizedCache[songId]?.let { return lyrics.copy(lines = it) }
        val romanizedLines = RomanizationEngine.romanizeAllLines(lyrics.lines)
        romanizedCache[songId] = romanizedLines
        return lyrics.copy(lines = romanizedLines)
    }

    /**
     * Reads the tag header, then at most 512KB of tag data, and scans that data byte by byte for a
     * lyrics frame, returning its text or null.
     */
    private fun extractUsltText(filePath: String): String? {
        val file = File(filePath)
        if (!file.exists()) return null
        return try {
            FileInputStream(file).use { fis ->
                val header = ByteArray(10)
                // The header must be exactly 10 bytes and its first three bytes must match fixed
                // values, or the file is skipped.
                if (fis.read(header) != 10) return null
                if (header[0].toInt() != 73 || header[1].toInt() != 68 || header[2].toInt() != 51) return null
                
                // Sync-safe integer parsing
                val size = ((header[6].toInt() and 127) shl 21) or ((header[7].toInt() and 127) shl 14) or 
                           ((header[8].toInt() and 127) shl 7) or (header[9].toInt() and 127)
                
                // The tag size takes 7 bits from each of four bytes; for example, bytes 00 00 02
                // 01 give (2 shl 7) or 1 = 257.
                val tagBuffer = ByteArray(if (size > 524288) 524288 else size) // limit to 512KB
                var bytesRead = 0
                // A single read may return fewer bytes, so reading repeats until the buffer is
                // full or the stream ends; bytesRead may end below the buffer size.
                while (bytesRead < tagBuffer.size) {
                    val r = fis.read(tagBuffer, bytesRead, tagBuffer.size - bytesRead)
                    if (r == -1) break
                    bytesRead += r
                }
                
                var offset = 0
                // Stopping 10 bytes before the end keeps a full 10-byte frame header inside the
                // bytes that were read.
                val limit = bytesRead - 10
                while (offset < limit) {
                    // Matches a fixed four-byte frame ID at the current offset.
                    if (tagBuffer[offset].toInt() == 85 && tagBuffer[offset+1].toInt() == 83 && 
                        tagBuffer[offset+2].toInt() == 76 && tagBuffer[offset+3].toInt() == 84) {
                        
                        // When the tag version byte is 4, the frame size is read 7 bits per byte,
                        // and otherwise as a plain big-endian int; for example, bytes 00 00 01 00
                        // give 128 in the first case and 256 in the second.
                        val frameSize = if (header[3].toInt() == 4) {
                                        ((tagBuffer[offset+4].toInt() and 0x7F) shl 21) or 
                                        ((tagBuffer[offset+5].toInt() and 0x7F) shl 14) or 
                                        ((tagBuffer[offset+6].toInt() and 0x7F) shl 7) or 
                                        (tagBuffer[offset+7].toInt() and 0x7F)
                                    } else {
                                        ((tagBuffer[offset+4].toInt() and 0xFF) shl 24) or 
                                        ((tagBuffer[offset+5].toInt() and 0xFF) shl 16) or 
                                        ((tagBuffer[offset+6].toInt() and 0xFF) shl 8) or 
                                        (tagBuffer[offset+7].toInt() and 0xFF)
                                    }
                        
                        val frameDataStart = offset + 10
                        val frameDataEnd = frameDataStart + frameSize
                        // A frame that reaches past the bytes read, for example one cut off by the
                        // 512KB cap, is treated as a false match, and scanning goes on at the next
                        // byte.
                        if (frameDataEnd > bytesRead) {
                            offset++
                            continue
                        }
                        
                        val encoding = tagBuffer[frameDataStart].toInt()
                        var textStart = frameDataStart + 4 // Encoding + Language(3)
                        // skip descriptor
                        if (encoding == 1 || encoding == 2) {
                            // For encodings 1 and 2 the descriptor ends with two zero bytes and is
                            // stepped two bytes at a time; for the others it ends with a single
                            // zero byte.
                            while (textStart < frameDataEnd - 1) {
                                if (tagBuffer[textStart].toInt() == 0 && tagBuffer[textStart+1].toInt() == 0) {
                                    textStart += 2; break
                                }
                                textStart += 2
                            }
                        } else {
                            while (textStart < frameDataEnd) {
                                if (tagBuffer[textStart].toInt() == 0) {
                                    textStart += 1; break
                                }
                                textStart += 1
                            }
                        }
                        
                        // If the descriptor has no terminator, textStart reaches frameDataEnd,
                        // textLen is 0 and the scan moves on.
                        val textLen = frameDataEnd - textStart
                        if (textLen > 0) {
                            // Encoding byte 1 decodes as UTF-16, which uses a byte order mark, 2
                            // as UTF-16BE, 3 as UTF-8, and any other value as US-ASCII.
                            val charset = when (encoding) {
                                1 -> Charsets.UTF_16
                                2 -> Charsets.UTF_16BE
                                3 -> Charsets.UTF_8
                                else -> Charsets.US_ASCII
                            }
                            return String(tagBuffer, textStart, textLen, charset).trim()
                        }
                    }
                    offset++
                }
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error parsing USLT", e)
            null
        }
    }

    private fun getLyricsFromFile(context: Context, song: Song): SyncedLyrics? {
        try {
            if (!song.path.startsWith("synth://") && !song.path.startsWith("content://")) {
                val songFile = File(song.path)
                val parent = songFile.parent
                val name = songFile.name
                val baseName = name.substringBeforeLast(".")
                // For "/music/a.mp3" this looks for "/music/a.lrc"; a name with no dot keeps its
                // whole name, so "a" gives "a.lrc".
                val lrcFile = File(parent, "$baseName.lrc")
                
                if (lrcFile.exists()) {
                    val content = lrcFile.readText()
                    val parsed = EnhancedLrcParser.parse(content)
                    if (parsed.lines.isNotEmpty()) {
                        return SyncedLyrics(lines = parsed.lines, source = LyricsSource.EXTERNAL_LRC)
                    }
                }
            }
        } catch (e: Exception) { Log.e(TAG, "Error reading external LRC", e) }
        return null
    }
    
    private fun getId3Lyrics(song: Song): SyncedLyrics? {
        try {
            if (song.path.startsWith("synth://") || song.path.startsWith("content://")) return null
            
            // Synchronized lyrics (SYLT) frame; a USLT frame is read below
            Id3SyltParser.extractSyltLyrics(song.path)?.let { if (it.source == LyricsSource.EMBEDDED_SYLT && it.lines.isNotEmpty()) return it }
            
            // Unsynchronized lyrics (USLT) frame; used as timed lyrics only if it carries timestamps
            val lyricsText = extractUsltText(song.path)
            if (!lyricsText.isNullOrEmpty()) {
                val parsed = EnhancedLrcParser.parse(lyricsText)
                // The text counts as timed lyrics only if at least one parsed line starts after 0
                // ms; otherwise it is treated as plain text.
                if (parsed.lines.isNotEmpty() && parsed.lines.any { it.startMs > 0 }) {
                   return SyncedLyrics(lines = parsed.lines, source = LyricsSource.EMBEDDED_USLT)
                }
                
                // Blank lines are dropped before the plain lines and the song duration are passed
                // to buildLrcFromPlainLines.
                val plainLines = lyricsText.lines().filter { it.isNotBlank() }
                if (plainLines.isNotEmpty()) {
                    return EnhancedLrcParser.buildLrcFromPlainLines(plainLines, song.duration)
                }
            }
        } catch (e: Exception) { Log.e(TAG, "Error extracting ID3 lyrics", e) }
        return null
    }

    /**
     * An exception from the client is logged and turned into null, so getLyricsForSong falls
     * through to EMPTY.
     */
    private suspend fun fetchOnlineLyrics(song: Song): SyncedLyrics? = withContext(Dispatchers.IO) {
        try {
            LrcLibClient.fetchSyncedLyrics(song.titleToShow, song.artist, song.album, song.duration)
        } catch (e: Exception) { Log.e(TAG, "Error fetching online lyrics", e); null }
    }

    /**
     * For id "42", title "Song" and artist "Band" the key is "42_Song_Band".
     */
    private fun generateCacheKey(song: Song) = "${song.id}_${song.titleToShow}_${song.artist}"

    private fun loadFromDiskCache(context: Context, song: Song): SyncedLyrics? {
        val cacheDir = File(context.cacheDir, "lyrics")
        val file = File(cacheDir, "${song.id}.lrc")
        if (!file.exists()) return null
        return try {
            val content = file.readText()
            // Only files that start with the SYNCED: marker written by saveToDiskCache are used;
            // any other content gives null.
            if (content.startsWith("SYNCED:")) {
                val data = content.removePrefix("SYNCED:")
                val parsed = EnhancedLrcParser.parse(data)
                if (parsed.lines.isNotEmpty()) SyncedLyrics(lines = parsed.lines, source = LyricsSource.CACHED_LRC) else null
            } else null
        } catch (e: Exception) { Log.e(TAG, "Error loading disk cache", e); null }
    }

    private fun saveToDiskCache(context: Context, song: Song, lyrics: SyncedLyrics) {
        try {
            val cacheDir = File(context.cacheDir, "lyrics")
            if (!cacheDir.exists()) cacheDir.mkdirs()
            val lrcContent = buildLrcString(lyrics)
            // The file is overwritten with the marker followed by LRC text, matching what
            // loadFromDiskCache expects.
            File(cacheDir, "${song.id}.lrc").writeText("SYNCED:$lrcContent")
        } catch (e: Exception) { Log.e(TAG, "Error saving to disk cache", e) }
    }

    /**
     * Each line becomes [mm:ss.mmm]text; for example, startMs 83456 gives "[01:23.456]". Minutes
     * are not capped at 59.
     */
    private fun buildLrcString(lyrics: SyncedLyrics): String = lyrics.lines.joinToString("\n") { line ->
        String.format(Locale.ROOT, "[%02d:%02d.%03d]%s", line.startMs / 60000, (line.startMs % 60000) / 1000, line.startMs % 1000, line.text)
    }

    /**
     * The new lyrics replace the memory entry right away and the romanized entry is dropped, so
     * the next romanizeLyrics call works from the new lines.
     */
    fun applyCustomLyrics(context: Context, song: Song, lyrics: SyncedLyrics) {
        val key = generateCacheKey(song)
        lyricsCache[key] = lyrics
        romanizedCache.remove(song.id)
        scope.launch { saveToDiskCache(context, song, lyrics) }
    }
}
