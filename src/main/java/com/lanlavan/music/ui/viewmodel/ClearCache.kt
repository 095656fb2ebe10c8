package com.lanlavan.music.ui.viewmodel

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Any exception in steps 1 to 3 ends in the failure toast, and steps already finished stay done.
 */
private suspend fun MusicPlayerViewModel.clearCache(context: Context, onSuccess: () -> Unit) {
        try {
            // 1. Clear lyrics caches
            com.lanlavan.music.player.lyrics.LyricsRepository.clearAllCaches()
            
            // 2. Clear artwork cache
            com.lanlavan.music.player.ArtworkProvider.clearCache()
            
            // 3. Clear cache and external cache files
            val cacheDir = context.cacheDir
            if (cacheDir != null && cacheDir.exists()) {
                // Only the children are deleted, so the cache directory itself remains. listFiles
                // returns null on an I/O error, and then nothing is removed.
                cacheDir.listFiles()?.forEach { file -> file.deleteRecursively() }
            }
            val externalCacheDir = context.externalCacheDir
            if (externalCacheDir != null && externalCacheDir.exists()) {
                externalCacheDir.listFiles()?.forEach { file -> file.deleteRecursively() }
            }
            
            // The callback and toast both run on Main after all deletions finish.
            withContext(Dispatchers.Main) {
                onSuccess()
                android.widget.Toast.makeText(context, "Storage cache cleared completely!", android.widget.Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                android.widget.Toast.makeText(context, "Failed to clear cache: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
            }
        }
    }
