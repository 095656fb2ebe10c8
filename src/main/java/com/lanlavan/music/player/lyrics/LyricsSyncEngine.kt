package com.lanlavan.music.player.lyrics

/**
 * LyricsSyncEngine — Engine for keeping lyrics synced with a playback position.
 * 
 * Features:
 * - Binary search for O(log N) line lookup
 * - Micro-caching of line indices for coarse position buckets
 */
object LyricsSyncEngine {

    private const val TAG = "LyricsSyncEngine"
    
    // A line becomes active this much before its start time
    private const val SYNC_TOLERANCE_MS = 150L
    
    private const val LOOK_AHEAD_MS = 300L
    
    private val indexCache = java.util.concurrent.ConcurrentHashMap<String, Int>()
    
    /**
     * Get the index of the currently active line based on playback position.
     * Uses Binary Search for performance on large datasets.
     * 
     * @param lyrics The synced lyrics data
     * @param positionMs Current playback position in milliseconds
     * @return Index of the active line, or -1 if no line is active
     */
    fun getActiveLineIndex(lyrics: SyncedLyrics, positionMs: Long): Int {
        val lines = lyrics.lines
        if (lines.isEmpty()) return -1

        // Cache key uses 80 ms position buckets
        val timeBucket = positionMs / 80L
        val cacheKey = "${lines.hashCode()}_$timeBucket"
        
        // Check cache first
        indexCache[cacheKey]?.let { cached ->
            if (cached in lines.indices) {
                // Quick Validation
                val line = lines[cached]
                // Check if we are still within this line (plus tolerance)
                // AND immediately before the next line
                val isWithinLine = positionMs >= (line.startMs - SYNC_TOLERANCE_MS)
                
                if (isWithinLine) {
                    val isNextLineFar = (cached + 1 >= lines.size) || (lines[cached + 1].startMs - SYNC_TOLERANCE_MS > positionMs)
                    // Next line already reached: rescan linearly
                    if (!isNextLineFar) {
                        return getActiveLineIndexLinear(lines, positionMs)
                    }
                    return cached
                }
            }
        }
        
        // Binary search for the active line
        // We look for the line where: start <= pos < start of next line
        val result = binarySearchActiveLine(lines, positionMs)
        
        // Cache the result, limiting the cache size
        if (indexCache.size > 500) indexCache.clear()
        if (result >= 0) indexCache[cacheKey] = result
        
        return result
    }
    
    /**
     * Binary search for the line containing the current position.
     */
    private fun binarySearchActiveLine(lines: List<SyncedLine>, positionMs: Long): Int {
        if (lines.isEmpty()) return -1
        
        // Find the line where: start <= position < start of next line
        // We use a slightly tricky binary search logic here because we're looking for a range
        // not an exact match.
        
        // Edge case: Position is before first line
        // Allow a tiny bit of tolerance (e.g. intro playing)
        if (positionMs < lines.first().startMs - SYNC_TOLERANCE_MS) return -1
        
        // Edge case: Position is at/after last line -> return last line
        if (positionMs >= lines.last().startMs - SYNC_TOLERANCE_MS) return lines.size - 1
        
        var low = 0
        var high = lines.size - 1
        
        while (low <= high) {
            val mid = (low + high) / 2
            val midLine = lines[mid]
            
            // Check if this line is the active one
            // It is active if position is in [start, nextStart)
            
            // Apply tolerance to start time for "early" match
            val effectiveStart = midLine.startMs - SYNC_TOLERANCE_MS
            
            if (effectiveStart <= positionMs) {
                 // Potential match, check if next line pushes it out
                 if (mid + 1 < lines.size) {
                     val nextEffectiveStart = lines[mid+1].startMs - SYNC_TOLERANCE_MS
                     if (nextEffectiveStart > positionMs) {
                         return mid
                     }
                     // Not yet next line, move right
                     low = mid + 1
                 } else {
                     // Last line, we match
                     return mid
                 }
            } else {
                // Too far right, move left
                high = mid - 1
            }
        }
        
        // Fallback if the loop finishes without a match
        return if (high >= -1) high else -1
    }
    
    /**
     * Get the progress within the current line (0.0 to 1.0).
     * Uses linear interpolation for smooth animation.
     */
    fun getLineProgress(line: SyncedLine, positionMs: Long): Float {
        val duration = line.endMs - line.startMs
        if (duration <= 0) return if (positionMs >= line.startMs) 1f else 0f
        
        val elapsed = positionMs - line.startMs
        return (elapsed.toFloat() / duration.toFloat()).coerceIn(0f, 1f)
    }
    
    /**
     * Get the currently active word index within a line.
     * Uses a linear scan over the words.
     */
    fun getActiveWordIndex(line: SyncedLine, positionMs: Long): Int {
        if (line.words.isEmpty()) return -1
        
        // 1. Check for active word with tolerance (anticipation)
        for (i in line.words.indices) {
            val word = line.words[i]
            // Trigger word slightly early if within tolerance
            if (positionMs >= word.startMs - 75 && positionMs < word.endMs + 150) {
                return i
            }
        }
        
        // 2. If time is past all word windows, pick the last passed word
        for (i in line.words.indices.reversed()) {
            if (positionMs >= line.words[i].startMs) {
                return i
            }
        }
        
        return -1
    }
    
    /**
     * Get the progress within the current word (0.0 to 1.0).
     */
    fun getWordProgress(line: SyncedLine, wordIndex: Int, positionMs: Long): Float {
        if (wordIndex !in line.words.indices) return 0f
        
        val word = line.words[wordIndex]
        val duration = word.endMs - word.startMs
        if (duration <= 0) return 1f
        
        val elapsed = positionMs - word.startMs
        return (elapsed.toFloat() / duration.toFloat()).coerceIn(0f, 1f)
    }
    
    /**
     * Get the currently active word, or null if none is active.
     */
    fun getWordAtPosition(line: SyncedLine, positionMs: Long): WordTiming? {
        val index = getActiveWordIndex(line, positionMs)
        return if (index >= 0) line.words[index] else null
    }
    
    /**
     * Returns the progress (0.0 - 1.0) within the current line.
     */
    fun interpolateLineProgress(line: SyncedLine, positionMs: Long): Float {
        // Simple linear progress for the *current* line
        return getLineProgress(line, positionMs)
    }

    /**
     * Adjust lyrics timing for playback speed.
     */
    fun adjustForSpeed(lyrics: SyncedLyrics, speed: Float): SyncedLyrics {
        if (speed == 1.0f) return lyrics
        
        return lyrics.copy(
            lines = lyrics.lines.map { line ->
                line.copy(
                    startMs = (line.startMs / speed).toLong(),
                    endMs = (line.endMs / speed).toLong(),
                    words = line.words.map { word ->
                        word.copy(
                            startMs = (word.startMs / speed).toLong(),
                            endMs = (word.endMs / speed).toLong()
                        )
                    }
                )
            }
        )
    }
    
    /**
     * Clear the index cache.
     */
    fun clearCache() {
        indexCache.clear()
    }
    
    /**
     * Linear search for the active line.
     */
    private fun getActiveLineIndexLinear(lines: List<SyncedLine>, positionMs: Long): Int {
        var result = -1
        for ((index, line) in lines.withIndex()) {
            if (line.startMs - SYNC_TOLERANCE_MS > positionMs) break
            result = index
        }
        return result
    }
}
