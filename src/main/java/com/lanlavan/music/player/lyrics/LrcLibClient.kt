package com.lanlavan.music.player.lyrics

import android.util.Log
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object LrcLibClient {

    private const val TAG = "LrcLibClient"
    private const val BASE_URL = "https://lrclib.net/"

    /**
     * Added last so Moshi's built-in adapters take precedence over reflection.
     */
    private val moshi = Moshi.Builder()
        .addLast(KotlinJsonAdapterFactory())
        .build()

    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val request = chain.request().newBuilder()
                .header("User-Agent", "AuroraMusicPlayer/1.0 (Android)")
                .header("Accept", "application/json")
                .build()
            chain.proceed(request)
        }
        .addInterceptor(HttpLoggingInterceptor().apply {
            // BASIC logs request lines and response codes, not bodies.
            level = HttpLoggingInterceptor.Level.BASIC
        })
        .build()

    private val retrofit = Retrofit.Builder()
        // The system property lrclib.base.url points the client at another server, such as the
        // loopback replacement in stubs/.
        .baseUrl(System.getProperty("lrclib.base.url") ?: BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    val service: LrcLibService = retrofit.create(LrcLibService::class.java)

    /**
     * Look up synced lyrics: direct lookup first, then search variants, then a word-based fuzzy search.
     */
    suspend fun fetchSyncedLyrics(
        title: String,
        artist: String,
        album: String? = null,
        durationMs: Long? = null
    ): SyncedLyrics? = withContext(Dispatchers.IO) {

        val cleanTitle = cleanTitle(title)
        val cleanArtist = cleanArtist(artist)

        // Example: 215500 ms becomes 215.5 seconds, the unit the service takes.
        val durationSec = durationMs?.let { it / 1000.0 }

        // Direct lookup by title and artist
        if (cleanTitle.isNotEmpty() && cleanArtist.isNotEmpty()) {
            try {
                val response = service.getLyrics(
                    trackName = cleanTitle,
                    artistName = cleanArtist,
                    albumName = album,
                    duration = durationSec
                )
                val parsed = parseResponse(response, durationMs)
                if (parsed != null) {
                    return@withContext parsed
                }
            } catch (e: Exception) {
                Log.w(TAG, "Direct lookup failed for '$cleanTitle': ${e.message}")
            }
        }

        // Search with several query variants
        try {
            val searchResult = trySearchVariants(cleanTitle, cleanArtist, durationMs)
            if (searchResult != null) return@withContext searchResult
        } catch (e: Exception) {
            Log.w(TAG, "Search variants failed: ${e.message}")
        }

        // Search word by word
        try {
            val fuzzyResult = tryFuzzySearch(cleanTitle, cleanArtist, durationMs)
            if (fuzzyResult != null) return@withContext fuzzyResult
        } catch (e: Exception) {
            Log.w(TAG, "Fuzzy search failed: ${e.message}")
        }

        return@withContext null
    }

    /**
     * Search LrcLib and return all matching results for manual selection.
     * Returns every result that is not instrumental and has synced or plain lyrics.
     */
    suspend fun searchLyricsList(query: String): List<LrcLibResponse> = withContext(Dispatchers.IO) {
        try {
            // Failures return an empty list, so callers cannot tell an error from no results.
            service.searchLyrics(query).filter {
                it.instrumental != true && (
                    !it.syncedLyrics.isNullOrEmpty() || !it.plainLyrics.isNullOrEmpty()
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Search lyrics list failed for query: $query", e)
            emptyList()
        }
    }

    /**
     * Try multiple search variants: title only, "title artist", "artist title",
     * and progressively cleaned-up query strings.
     *
     * Uses fuzzy matching to find the BEST match, not just the first result.
     */
    private suspend fun trySearchVariants(
        title: String,
        artist: String,
        durationMs: Long?
    ): SyncedLyrics? {
        // Receives the already-cleaned artist, so names emptied by cleanArtist count as junk.
        val isJunkArtist = isJunkArtist(artist)

        // Clean the title of junk patterns (PagalWorld, download, etc.)
        val cleanTitle = cleanTitle(title)
        val cleanArtist = cleanArtist(artist)

        // Build search variants
        val queries = mutableListOf<String>()

        // 1. Just the clean title
        if (cleanTitle.isNotEmpty()) queries.add(cleanTitle)

        // 2. Clean title with clean artist (if artist is valid)
        if (!isJunkArtist && cleanArtist.isNotEmpty() && cleanTitle.isNotEmpty()) {
            queries.add("$cleanTitle $cleanArtist")
            queries.add("$cleanArtist $cleanTitle")
            // Try first artist only
            val firstArtist = cleanArtist.split(",").firstOrNull()?.trim() ?: cleanArtist
            if (firstArtist.isNotEmpty() && firstArtist != cleanArtist) {
                queries.add("$cleanTitle $firstArtist")
            }
        }

        // 3. Original title (in case cleaning removed too much)
        if (title.trim().isNotEmpty() && title.trim() != cleanTitle) {
            queries.add(title.trim())
        }

        // 4. Try title without anything in parentheses
        val titleWithoutParens = cleanTitle.split("(").firstOrNull()?.trim()
        if (titleWithoutParens != null && titleWithoutParens.isNotEmpty() && titleWithoutParens != cleanTitle) {
            queries.add(titleWithoutParens)
        }

        // distinct avoids repeated requests; order matters because the first query producing a
        // match returns.
        for (query in queries.distinct()) {
            // Single-character queries are never sent.
            if (query.isBlank() || query.length < 2) continue
            try {
                val results = service.searchLyrics(query)
                if (!results.isNullOrEmpty()) {
                    // Find the BEST match from results, not just the first
                    val best = findBestMatch(results, title, artist, durationMs)
                    if (best != null) return best
                }
            } catch (e: Exception) {
                Log.w(TAG, "Search query failed: $query - ${e.message}")
            }
        }

        return null
    }

    /**
     * Fuzzy search: extract individual words from title and search with each.
     */
    private suspend fun tryFuzzySearch(
        title: String,
        artist: String,
        durationMs: Long?
    ): SyncedLyrics? {
        // Only words longer than 2 characters are used, and at most three, each costing one
        // request.
        val words = title.split(Regex("\\s+")).filter { it.length > 2 }
        if (words.isEmpty()) return null

        // Try with the first three words
        for (word in words.take(3)) {
            try {
                val results = service.searchLyrics(word)
                if (!results.isNullOrEmpty()) {
                    val best = findBestMatch(results, title, artist, durationMs)
                    if (best != null) return best
                }
            } catch (e: Exception) {
                Log.w(TAG, "Fuzzy search failed for word: $word - ${e.message}")
            }
        }
        return null
    }

    /**
     * Given a list of LRC search results, pick a match using:
     * 1. Strong title similarity
     * 2. Title similarity backed by artist match or duration proximity
     * 3. Title similarity with a close duration
     * 4. Otherwise the result closest in duration, or the first result
     * Only non-instrumental results with synced or plain lyrics are considered.
     */
    private fun findBestMatch(
        results: List<LrcLibResponse>,
        title: String,
        artist: String,
        durationMs: Long?
    ): SyncedLyrics? {
        val isJunkArtist = isJunkArtist(artist)
        val durationSec = durationMs?.let { it / 1000.0 }

        val candidates = results
            .filter { it.instrumental != true }
            .filter { !it.syncedLyrics.isNullOrEmpty() || !it.plainLyrics.isNullOrEmpty() }

        if (candidates.isEmpty()) return null

        for (result in candidates) {
            val resultTitle = result.trackName ?: ""
            val resultArtist = result.artistName ?: ""

            // Title match score (0 to 1)
            val titleScore = fuzzyMatchScore(title, resultTitle)

            // Artist match score
            val artistScore = fuzzyMatchScore(artist, resultArtist)

            // Duration proximity (in seconds)
            val durationDiff = if (durationSec != null && result.duration != null) {
                // 999.0 stands for an unknown duration and fails every duration threshold here
                // (15, 25, 30 seconds).
                abs(durationSec - result.duration!!)
            } else 999.0

            // Strong title match
            if (titleScore >= 0.8f) {
                val parsed = parseResponse(result, durationMs)
                if (parsed != null) return parsed
            }

            // Title match backed by the artist or the duration
            if (!isJunkArtist && titleScore >= 0.4f && (artistScore >= 0.3f || durationDiff <= 15.0)) {
                val parsed = parseResponse(result, durationMs)
                if (parsed != null) return parsed
            }

            // Title match with a close duration
            if (titleScore >= 0.4f && durationDiff <= 25.0) {
                val parsed = parseResponse(result, durationMs)
                if (parsed != null) return parsed
            }
        }

        // Otherwise take the candidate closest in duration
        val closest = candidates.minByOrNull { result ->
            if (durationSec != null && result.duration != null) {
                abs(durationSec - result.duration!!)
            } else 999.0
        }

        if (closest != null) {
            val closestDiff = if (durationSec != null && closest.duration != null) {
                abs(durationSec - closest.duration!!)
            } else 999.0
            // Example: a 200 s track and a 228 s candidate differ by 28 s and are accepted.
            // Without a local duration the closest candidate is always taken.
            if (closestDiff <= 30.0 || durationSec == null) {
                return parseResponse(closest, durationMs)
            }
        }

        // Ultimate fallback: return the first result anyway
        return parseResponse(candidates.first(), durationMs)
    }

    /**
     * Compute a fuzzy similarity score between two strings (0 = no match, 1 = perfect).
     * Handles substring matching, word overlap, and prefix matching.
     */
    private fun fuzzyMatchScore(query: String, candidate: String): Float {
        val q = query.lowercase().trim()
        val c = candidate.lowercase().trim()

        // Exact match
        if (q == c) return 1.0f

        if (q.isBlank() || c.isBlank()) return 0f

        // One contains the other
        if (q.contains(c) || c.contains(q)) {
            val shorter = minOf(q.length, c.length)
            val longer = maxOf(q.length, c.length)
            // Containment needs at least 3 characters and a length ratio of 0.25; "hello" inside a
            // 20-character title (ratio 0.25) still scores 0.85.
            if (shorter >= 3 && shorter.toFloat() / longer >= 0.25f) {
                return 0.85f
            }
        }

        // Word overlap (more meaningful for comparing song titles)
        val qWords = q.split(Regex("\\s+")).filter { it.length > 1 }.toSet()
        val cWords = c.split(Regex("\\s+")).filter { it.length > 1 }.toSet()

        val overlap = qWords.intersect(cWords).size
        val total = qWords.union(cWords).size
        if (total > 0) {
            val jaccard = overlap.toFloat() / total
            if (jaccard >= 0.4f) {
                // Example: "blinding lights" against "blinding lights remix" gives 2/3 overlap,
                // scoring about 0.97. Scores from this branch range from 0.7 to 1.3, so they can
                // exceed 1.
                return jaccard + 0.3f // boost for high overlap
            }
        }

        // One starts with the other
        if (c.startsWith(q) || q.startsWith(c)) {
            val ratio = minOf(q.length, c.length).toFloat() / maxOf(q.length, c.length)
            if (ratio >= 0.4f) return 0.75f
        }

        // Common prefix match
        val commonPrefix = q.commonPrefixWith(c).length
        val longest = maxOf(q.length, c.length)
        if (longest > 0) {
            // Example: "love song" against "love story" share "love s", giving 6/10 = 0.6, which
            // just passes.
            val prefixRatio = commonPrefix.toFloat() / longest
            if (prefixRatio >= 0.6f) return prefixRatio
        }

        return 0f
    }

    /**
     * Check if the artist field contains junk metadata (not a real artist name).
     */
    private fun isJunkArtist(artist: String): Boolean {
        // Blank counts as junk, which covers artists that cleanArtist reduced to "".
        if (artist.isBlank()) return true
        val junkIndicators = listOf("<unknown>", "unknown", "various", "pagalworld", ".com", ".in", ".net")
        // Matching is by substring, so "unknown" also covers "<unknown>".
        return junkIndicators.any { artist.lowercase().contains(it) }
    }

    /**
     * Converts a response to SyncedLyrics, preferring synced lyrics and falling back to
     * plain lyrics spread over the track duration.
     */
    private fun parseResponse(response: LrcLibResponse?, durationMs: Long?): SyncedLyrics? {
        if (response == null) return null
        if (response.instrumental == true) return null

        if (!response.syncedLyrics.isNullOrEmpty()) {
            val lrcFile = EnhancedLrcParser.parse(response.syncedLyrics)
            // If synced text parses to no lines, this falls through to the plain lyrics.
            if (lrcFile.lines.isNotEmpty()) {
                return SyncedLyrics(
                    lines = lrcFile.lines,
                    source = LyricsSource.LRCLIB,
                    hasWordTiming = lrcFile.lines.any { it.words.isNotEmpty() }
                )
            }
        }

        if (!response.plainLyrics.isNullOrEmpty()) {
            val plainLines = response.plainLyrics.lines().map { it.trim() }.filter { it.isNotEmpty() }
            // Plain lyrics are only spread over the track when its duration is known; without it
            // the result is null.
            if (plainLines.isNotEmpty() && durationMs != null) {
                return EnhancedLrcParser.buildLrcFromPlainLines(plainLines, durationMs)
            }
        }

        return null
    }

    /** Simple case-insensitive regex replacement helper */
    private fun String.replace(pattern: String, replacement: String): String {
        return java.util.regex.Pattern.compile(
            pattern,
            java.util.regex.Pattern.CASE_INSENSITIVE or java.util.regex.Pattern.UNICODE_CASE
        ).matcher(this).replaceAll(replacement)
    }

    /**
     * Public parser helper - converts a single LrcLibResponse to SyncedLyrics.
     */
    fun parseLrcResponse(response: LrcLibResponse, durationMs: Long? = null): SyncedLyrics? {
        return parseResponse(response, durationMs)
    }

    /**
     * Clean up a song title by removing common junk patterns.
     */
    private fun cleanTitle(title: String): String {
        var t = title
        // Remove track numbers at start
        t = t.replace("^[0-9]{1,3}[.\\s-]+", "")
        // Remove file extensions
        t = t.replace("\\.(mp3|flac|wav|m4a|aac|ogg)$", "")
        // Remove (feat. ...) and (ft. ...)
        t = t.replace("\\(feat\\..*?\\)", "")
        t = t.replace("\\(ft\\..*?\\)", "")
        t = t.replace("\\[feat\\..*?\\]", "")
        // Remove version labels
        t = t.replace("-\\s*Remastered.*$", "")
        t = t.replace("\\(Remastered\\s*\\d*\\)", "")
        t = t.replace("\\(Remix\\)", "")
        t = t.replace("\\[Remix\\]", "")
        t = t.replace("\\(Radio Edit\\)", "")
        t = t.replace("\\(Single Version\\)", "")
        t = t.replace("\\(Explicit\\)", "")
        t = t.replace("\\[Explicit\\]", "")
        // Remove PagalWorld/download/website patterns in parentheses
        t = t.replace("\\(PagalWorld\\w*\\.?\\w*\\)", "")
        t = t.replace("\\([^)]*\\.(com|in|net|co|org|info|me)\\)", "")
        // Remove anything in brackets with digital-distribution keywords
        t = t.replace("\\[.*?(download|mp3|pagalworld|songs|free).*?\\]", "")
        t = t.replace("\\(.*?(download|mp3|pagalworld|songs|free).*?\\)", "")
        // Remove trailing "- Official/Audio/Video/..." labels
        t = t.replace("-\\s*(Official|Audio|Video|HD|4K|Lyric|Lyrics).*", "")
        // If there is a " - " separator, keep the part after it
        if (t.contains(" - ")) {
            val parts = t.split(" - ", limit = 2)
            // A right-hand part shorter than 2 characters is not taken, so the whole string is
            // kept.
            if (parts.size == 2 && parts[1].trim().length >= 2) {
                t = parts[1].trim()
            }
        }
        // Remove quotes
        t = t.replace("[\"'`]", "")
        // Remove extra spaces
        t = t.replace("\\s+", " ")
        t = t.trim()
        return t
    }

    /**
     * Clean up an artist name for search queries.
     * Removes tags, website domains and junk suffixes.
     */
    private fun cleanArtist(artist: String): String {
        var a = artist
        // Remove anything in angle brackets
        a = a.replace("<.*?>", "")
        // Remove common junk suffixes
        a = a.replace("\\s*-\\s*(Official|Music|Video|Audio|Channel|VEVO|Records)$", "")
        // Remove domain-like patterns
        a = a.replace(".*\\.com$", "")
        a = a.replace(".*\\.in$", "")
        a = a.replace(".*\\.net$", "")
        // Remove extra spaces around commas and normalize
        a = a.replace("\\s*,\\s*", ", ")
        // "&" is rewritten to a comma so the first-artist split in trySearchVariants also
        // separates "A & B".
        a = a.replace("\\s*&\\s*", ", ")
        a = a.replace("\\s*and\\s*", "")
        a = a.replace("[\"'`]", "")
        a = a.replace("\\s+", " ")
        a = a.trim()
        // Too short to be a usable artist name
        if (a.isBlank() || a.length < 2) return ""
        return a
    }
}
