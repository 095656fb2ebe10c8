package com.lanlavan.music.player.lyrics

import android.icu.text.Transliterator
import android.os.Build
import android.util.Log

/**
 * Performs script-to-Latin transliteration for song lyrics using ICU Transliterator.
 *
 * Transliterators are only loaded on API 29+. On older devices transliteration
 * returns the original text unchanged.
 */
object RomanizationEngine {

    private const val TAG = "RomanizationEngine"

    // Script key → ICU transliterator (null when not available on the device)
    private val transliterators: MutableMap<String, Any?> = LinkedHashMap()

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            transliterators[""] = safeGet("Devanagari-Latin")
            transliterators[""] = safeGet("Bengali-Latin")
            transliterators[""] = safeGet("Tamil-Latin")
            transliterators[""] = safeGet("Telugu-Latin")
            transliterators[""] = safeGet("Kannada-Latin")
            transliterators[""] = safeGet("Malayalam-Latin")
            transliterators[""] = safeGet("Gujarati-Latin")
            transliterators[""] = safeGet("")
            transliterators[""] = safeGet("Devanagari-Latin")
            transliterators[""] = safeGet("Arabic-Latin")
            transliterators["ja_hira"] = safeGet("Hiragana-Latin")
            transliterators["ja_kata"] = safeGet("Katakana-Latin")
            transliterators[""] = safeGet("Hangul-Latin")
            transliterators[""] = safeGet("Han-Latin")
            transliterators[""] = safeGet("Arabic-Latin")
            transliterators[""] = safeGet("Thai-Latin")
            transliterators[""] = safeGet("Cyrillic-Latin")
            transliterators["generic"] = safeGet("Any-Latin")
            transliterators["clean"] = safeGet("Latin-ASCII")
        }
    }

    // Safely get an ICU transliterator — returns null if the transliterator
    // ID is not available on this device.
    private fun safeGet(id: String): Any? = try {
        Transliterator.getInstance(id)
    } catch (t: Throwable) {
        Log.w(TAG, "Transliterator '$id' not available: ${t.message}")
        null
    }

    // ─────────────────────────────────────────────────────────────────────────
    // PUBLIC API
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Detect the script of the first 10 lyrics lines.
     */
    fun detectLyricsScript(lines: List<SyncedLine>): String {
        val combined = lines.take(10).joinToString(" ") { it.text }
        return detectScript(combined)
    }

    /**
     * Detect the script of the first character in a known non-Latin range.
     */
    fun detectScript(text: String): String {
        for (ch in text) {
            val code = ch.code
            when {
                // Hangul
                code in 0xAC00..0xD7A3 -> return ""
                // Hiragana
                code in 0x3040..0x309F -> return "ja_hira"
                // Katakana
                code in 0x30A0..0x30FF -> return "ja_kata"
                // Kanji / CJK Unified
                (code in 0x4E00..0x9FFF) || (code in 0x3400..0x4DBF) -> return ""
                // Devanagari
                code in 0x0900..0x097F -> return ""
                // Bengali
                code in 0x0980..0x09FF -> return ""
                // Tamil
                code in 0x0B80..0x0BFF -> return ""
                // Telugu
                code in 0x0C00..0x0C7F -> return ""
                // Kannada
                code in 0x0C80..0x0CFF -> return ""
                // Malayalam
                code in 0x0D00..0x0D7F -> return ""
                // Gujarati
                code in 0x0A80..0x0AFF -> return ""
                // Gurmukhi
                code in 0x0A00..0x0A7F -> return ""
                // Arabic
                (code in 0x0600..0x06FF) || (code in 0xFB50..0xFDFF) -> return ""
                // Thai
                code in 0x0E00..0x0E7F -> return ""
                // Cyrillic
                code in 0x0400..0x04FF -> return ""
            }
        }
        return ""
    }

    /**
     * Returns true if the text contains any character from a known non-Latin script range.
     */
    fun hasNonLatinScript(text: String): Boolean {
        for (ch in text) {
            val code = ch.code
            when {
                code in 0xAC00..0xD7A3 -> return true
                code in 0x3040..0x309F -> return true
                code in 0x30A0..0x30FF -> return true
                (code in 0x4E00..0x9FFF) || (code in 0x3400..0x4DBF) -> return true
                code in 0x0900..0x097F -> return true
                code in 0x0980..0x09FF -> return true
                code in 0x0B80..0x0BFF -> return true
                code in 0x0C00..0x0C7F -> return true
                code in 0x0C80..0x0CFF -> return true
                code in 0x0D00..0x0D7F -> return true
                code in 0x0A80..0x0AFF -> return true
                code in 0x0A00..0x0A7F -> return true
                (code in 0x0600..0x06FF) || (code in 0xFB50..0xFDFF) -> return true
                code in 0x0E00..0x0E7F -> return true
                code in 0x0400..0x04FF -> return true
            }
        }
        return false
    }

    /**
     * Runs the "clean" transliterator over the text, then normalizes it.
     * Returns the text unchanged if that transliterator is unavailable.
     */
    private fun cleanLatin(text: String): String {
        val clean = transliterators["clean"] as? Transliterator ?: return text
        return try {
            clean.transliterate(text).replace(Regex(""), " ").trim()
        } catch (e: Throwable) {
            text.replace(Regex(""), " ").trim()
        }
    }

    /**
     * Applies schwa-deletion cleanup to transliterated text.
     */
    private fun devanagariSchwaDeletion(text: String): String {
        val result = text
            .replace(Regex(""), "")
            .replace(Regex(""), "")
            .replace(Regex(""), "")
            .replace("", "aa")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace(Regex(""), " ")
        return result.trim()
    }

    /**
     * Cleans up a transliteration result, with extra handling for some scripts.
     */
    private fun postProcess(text: String, script: String): String {
        var result = cleanLatin(text)

        when (script) {
            "", "", "", "", "", "", "", "", "" -> {
                result = devanagariSchwaDeletion(result)
            }
        }

        return result.replace(Regex(""), " ").trim()
    }

    // ─────────────────────────────────────────────────────────────────────────
    // TRANSLITERATION
    // ─────────────────────────────────────────────────────────────────────────

    /** Returns true if the string contains ANY non-ASCII character (needs romanization). */
    fun needsRomanization(text: String): Boolean = text.any { it.code > 127 }

    /**
     * Transliterate a single piece of text.
     * Returns the original text if transliteration is unavailable or not needed.
     *
     * Strategy:
     * 1. Detect the script of the text
     * 2. Apply the script-specific primary transliterator and post-process it
     * 3. If that leaves the text unchanged, retry with the generic transliterator
     */
    fun transliterate(text: String): String {
        // Guard: ICU transliterators are only loaded on API 29+ — return the
        // original text on older devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return text

        // Fast path: pure ASCII — return immediately
        if (!needsRomanization(text)) return text

        val script = detectScript(text)
        if (script == "") return text

        val primary = transliterators[script]
        
        // --- Attempt 1: Primary Transliterator ---
        val primaryResult: String? = if (primary != null) {
            try {
                (primary as Transliterator).transliterate(text)
            } catch (e: Throwable) {
                Log.e(TAG, "Primary transliteration failed for script=$script", e)
                null
            }
        } else {
            null
        }

        if (primaryResult != null) {
            val processed = postProcess(primaryResult, script)
            if (processed != text) return processed

            // --- Attempt 2: Generic Fallback ---
            val generic = transliterators["generic"] as? Transliterator ?: return text
            return try {
                val secondResult = generic.transliterate(text)
                postProcess(secondResult, script)
            } catch (e: Throwable) {
                text
            }
        }

        return text
    }

    /**
     * Transliterate ALL lines of a synced lyrics list.
     * Returns a new list with filled [SyncedLine.romanized] fields.
     */
    fun romanizeAllLines(lines: List<SyncedLine>): List<SyncedLine> {
        // API guard is applied inside [transliterate], which returns
        // the original text below API 29.
        return lines.map { line ->
            val rawRomanized = transliterateLine(line.text)
            
            val newWords = if (line.words.isNotEmpty()) {
                line.words.map { word ->
                    val wordRomanized = transliterate(word.text)
                    word.copy(text = wordRomanized)
                }
            } else {
                emptyList()
            }

            // If romanization changed the text, add it to the line
            line.copy(
                romanized = if (rawRomanized != line.text) rawRomanized else null,
                words     = newWords.ifEmpty { line.words }
            )
        }
    }

    /**
     * Transliterate a single raw string line (not SyncedLine).
     */
    fun transliterateLine(line: String): String {
        val processed = line.trim()
        if (processed.isEmpty()) return processed
        if (!needsRomanization(processed)) return processed

        // Transliterate word-by-word so pure-ASCII words pass through unchanged.
        val words = processed.split(" ")
        return words.joinToString(" ") { word ->
            if (!needsRomanization(word)) word else transliterate(word)
        }
    }

}
