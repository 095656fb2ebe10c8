package com.lanlavan.music.player

import android.icu.text.Transliterator
import android.os.Build
import android.util.Log

/**
 * Engine to transliterate non-Latin scripts to the Latin alphabet.
 *
 * Uses android.icu.text.Transliterator, set up only on API 29+.
 */
object TransliterationEngine {

    private val transliterators = mutableMapOf<String, Any?>()

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Registered transliterators for specific scripts.
            transliterators[""] = safeGetTransliterator("Hiragana-Latin; Katakana-Latin; Latin-ASCII")
            transliterators[""] = safeGetTransliterator("Hangul-Latin; Latin-ASCII")
            transliterators[""] = safeGetTransliterator("Han-Latin; Latin-ASCII")
            transliterators[""] = safeGetTransliterator("Devanagari-Latin; Latin-ASCII")
            transliterators[""] = safeGetTransliterator("Bengali-Latin; Latin-ASCII")
            transliterators[""] = safeGetTransliterator("Tamil-Latin; Latin-ASCII")
            transliterators[""] = safeGetTransliterator("Telugu-Latin; Latin-ASCII")
            transliterators[""] = safeGetTransliterator("Kannada-Latin; Latin-ASCII")
            transliterators[""] = safeGetTransliterator("Malayalam-Latin; Latin-ASCII")
            transliterators[""] = safeGetTransliterator("Gujarati-Latin; Latin-ASCII")
            transliterators[""] = safeGetTransliterator("Gurmukhi-Latin; Latin-ASCII")
            transliterators[""] = safeGetTransliterator("Arabic-Latin; Latin-ASCII")
            
            // Generic fallback using Any-Latin
            transliterators["generic"] = safeGetTransliterator("Any-Latin; Latin-ASCII")
        }
    }

    private fun safeGetTransliterator(id: String): Transliterator? {
        return try {
            Transliterator.getInstance(id)
        } catch (e: Throwable) {
            Log.w("TransliterationEngine", "Transliterator $id not supported: ${e.message}")
            null
        }
    }

    /**
     * Detects the script from the first character that falls into a known Unicode block.
     */
    fun detectLanguage(text: String): String {
        for (c in text) {
            when (c) {
                // Hangul Syllables
                in '\uAC00'..'\uD7A3' -> return ""
                // Hiragana & Katakana
                in '\u3040'..'\u309F', in '\u30A0'..'\u30FF' -> return ""
                // CJK Unified Ideographs
                in '\u4E00'..'\u9FFF' -> return ""
                // Devanagari
                in '\u0900'..'\u097F' -> return ""
                // Bengali
                in '\u0980'..'\u09FF' -> return ""
                // Tamil
                in '\u0B80'..'\u0BFF' -> return ""
                // Telugu
                in '\u0C00'..'\u0C7F' -> return ""
                // Kannada
                in '\u0C80'..'\u0CFF' -> return ""
                // Malayalam
                in '\u0D00'..'\u0D7F' -> return ""
                // Gujarati
                in '\u0A80'..'\u0AFF' -> return ""
                // Gurmukhi
                in '\u0A00'..'\u0A7F' -> return ""
                // Arabic
                in '\u0600'..'\u06FF' -> return ""
            }
        }
        return ""
    }

    /**
     * Checks if the string contains any characters outside the standard ASCII range (0-127).
     */
    fun needsRomanization(text: String): Boolean {
        return text.any { it.code > 127 }
    }

    /**
     * Transliterates non-Latin text to the Latin alphabet based on script detection.
     * Returns the original string if it is plain ASCII or cannot be transliterated.
     */
    fun transliterate(text: String): String {
        if (!needsRomanization(text)) {
            return text
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Transliterators are only set up on API 29+
            return text
        }

        val lang = detectLanguage(text)
        if (lang == "") {
            return text
        }

        // Locate correct transliterator from the pre-created cache
        val transliterator = (transliterators[lang] ?: transliterators["generic"]) as? Transliterator
        if (transliterator == null) {
            return text
        }

        return try {
            // Apply transliteration
            transliterator.transliterate(text)
        } catch (e: Throwable) {
            android.util.Log.e("TransliterationEngine", "Transliteration failed for: $text", e)
            text
        }
    }
}
