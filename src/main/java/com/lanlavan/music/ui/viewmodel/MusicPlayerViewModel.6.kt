/*
 * Exposes playback and library state from the shared AudioPlayerManager and the repository to the
 * UI, and runs a database optimization that reports the space saved. optimizeDatabase measures
 * disk usage before and after repository.optimizeDatabase on the IO dispatcher, then switches to
 * Main to show a toast, and shows the exception message in a toast on failure.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanlavan.music.data.model.AppNotification
import com.lanlavan.music.data.model.Playlist
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.data.repository.MusicRepository
import com.lanlavan.music.firebase.FirebaseAnalyticsHelper
import com.lanlavan.music.player.AudioPlayerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MusicPlayerViewModel(
    private val context: Context,
    val repository: MusicRepository
) : ViewModel() {

    private val playerManager = AudioPlayerManager.getInstance()

    val isSearchingLyrics: StateFlow<Boolean> = playerManager.isSearchingLyrics

    val isPlaying: StateFlow<Boolean> = playerManager.isPlaying

    val isBoosterSupported: StateFlow<Boolean> = playerManager.isBoosterSupported

    val isFirstLaunch: StateFlow<Boolean> = repository.isFirstLaunch

    val isScanning: StateFlow<Boolean> = repository.isScanning
    /**
     * The context parameter shadows the constructor's context, so the toast and analytics call use
     * the one passed here.
     */
    fun optimizeDatabase(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val statsBefore = repository.analyzeStorage()
                val sizeBeforeKB = statsBefore.totalDiskUsageKB
                
                repository.optimizeDatabase()
                
                val statsAfter = repository.analyzeStorage()
                val sizeAfterKB = statsAfter.totalDiskUsageKB
                
                // If the database grew, the difference is clamped to 0. For example, 2048 KB
                // before and 1536 KB after gives 512 KB, which is 0.5 MB.
                val savedKB = (sizeBeforeKB - sizeAfterKB).coerceAtLeast(0L)
                val savedMB = savedKB / 1024.0
                
                // 0.5 MB is above the 0.05 MB threshold, so the toast reports "0.5". Savings under
                // about 51 KB show the already-compact message instead.
                val message = if (savedMB > 0.05) {
                    "优化并清理成功，节省了 ${String.format("%.1f", savedMB)} MB 存储空间"
                } else {
                    "检测完成，当前数据库已处于最佳紧凑状态"
                }
                
                // Toasts must be shown from the main thread.
                withContext(Dispatchers.Main) {
                    android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
                }
                
                // The event is logged only when no exception was thrown, and archivedCount is
                // always 0 here.
                FirebaseAnalyticsHelper.logDatabaseOptimizationTracker(context, komponenta = "SYSTEM_DB", archivedCount = 0)
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    android.widget.Toast.makeText(context, "优化遇到问题: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
