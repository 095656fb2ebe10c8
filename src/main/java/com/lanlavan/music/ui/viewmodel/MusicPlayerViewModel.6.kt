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

    fun playPause() {
        // Capture the state before the toggle, because afterwards isPlaying holds the new value
        // and a pause could not be told apart from a resume.
        val wasPlaying = playerManager.isPlaying.value
        val currentSong = playerManager.currentSong.value
        playerManager.playPause()
        
        if (wasPlaying && currentSong != null) {
            // Song was playing and is now paused, log pause event
            FirebaseAnalyticsHelper.logSongPause(context, currentSong.titleToShow, playerManager.currentPosition.value)
            // The Crashlytics key is only a diagnostic, so any failure here is swallowed and never
            // blocks the pause.
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("isPlaying", false)
            } catch (e: Exception) {}
        }
    }

    fun manualSearchLyrics(title: String, artist: String) {
        playerManager.manualSearchLyrics(title, artist)
    }

    fun next() {
        // Read the current song before advancing so the skip event records both the old song and
        // the new one.
        val fromSong = playerManager.currentSong.value
        playerManager.next()
        val toSong = playerManager.currentSong.value
        
        if (fromSong != null && toSong != null) {
            // User skipped to next song, log skip event
            FirebaseAnalyticsHelper.logSongSkip(context, fromSong.titleToShow, toSong.titleToShow, forward = true)
        }
    }

    fun playNext(song: Song) {
        playerManager.playNext(song)
    }

    fun optimizeDatabase(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val statsBefore = repository.analyzeStorage()
                val sizeBeforeKB = statsBefore.totalDiskUsageKB
                
                repository.optimizeDatabase()
                
                val statsAfter = repository.analyzeStorage()
                val sizeAfterKB = statsAfter.totalDiskUsageKB
                
                // The database can end up larger after optimizing, so a negative difference is
                // clamped to zero.
                val savedKB = (sizeBeforeKB - sizeAfterKB).coerceAtLeast(0L)
                // For example, 3072 KB before and 1024 KB after gives 2048 KB saved, which is 2.0
                // MB.
                val savedMB = savedKB / 1024.0
                
                // Savings of 0.05 MB (about 51 KB) or less count as nothing saved, since "%.1f"
                // would round them to 0.0.
                val message = if (savedMB > 0.05) {
                    "优化并清理成功，节省了 ${String.format("%.1f", savedMB)} MB 存储空间"
                } else {
                    "检测完成，当前数据库已处于最佳紧凑状态"
                }
                
                // This work runs on the IO dispatcher, and a Toast has to be shown from the main
                // thread.
                withContext(Dispatchers.Main) {
                    android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
                }
                
                FirebaseAnalyticsHelper.logDatabaseOptimizationTracker(context, komponenta = "SYSTEM_DB", archivedCount = 0)
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    android.widget.Toast.makeText(context, "优化遇到问题: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun importPlaylistFromM3U(context: Context, uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val fileName = getFileNameFromUri(context, uri)
                val paths = mutableListOf<String>()

                context.contentResolver.openInputStream(uri)?.use { inputStream ->
                    inputStream.bufferedReader().useLines { lines ->
                        lines.forEach { line ->
                            val trimmed = line.trim()
                            // Lines starting with "#" are M3U directives or comments, so only the
                            // remaining non-blank lines are kept as paths.
                            if (trimmed.isNotEmpty() && !trimmed.startsWith("#")) {
                                paths.add(trimmed)
                            }
                        }
                    }
                }

                // The list is also empty when the resolver cannot open the uri and returns null.
                if (paths.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        android.widget.Toast.makeText(context, "M3U播放列表文件为空", android.widget.Toast.LENGTH_SHORT).show()
                    }
                    return@launch
                }

                val allSongs = repository.getAllSongsList()
                val matchedSongIds = mutableListOf<String>()

                for (path in paths) {
                    val filename = java.io.File(path).name
                    // An exact path match is tried first, then the first library song with the
                    // same file name. Paths with no match are dropped.
                    val matched = allSongs.find { it.path == path }
                        ?: allSongs.find { java.io.File(it.path).name == filename }
                    if (matched != null) {
                        matchedSongIds.add(matched.id)
                    }
                }

                if (matchedSongIds.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        android.widget.Toast.makeText(context, "扫描库中未找到M3U中对应的音乐文件", android.widget.Toast.LENGTH_SHORT).show()
                    }
                    return@launch
                }

                // The id is the current time in milliseconds.
                val playlistId = "playlist_" + System.currentTimeMillis()
                val newPlaylist = Playlist(
                    id = playlistId,
                    name = fileName,
                    description = "Imported from M3U playlist"
                )
                
                repository.insertPlaylist(newPlaylist)
                // Positions start at zero and follow the M3U order. A repeated entry is added
                // again at its own position.
                for ((index, songId) in matchedSongIds.withIndex()) {
                    repository.addSongToPlaylistWithPosition(playlistId, songId, index)
                }

                withContext(Dispatchers.Main) {
                    val msg = "导入成功！新歌单「$fileName」已创建，包含 ${matchedSongIds.size} 首歌曲。"
                    android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show()
                    
                    FirebaseAnalyticsHelper.logPlaylistImport(context, fileName, matchedSongIds.size)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    android.widget.Toast.makeText(context, "导入失败: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun importSettingsUri(context: Context, uri: Uri) {
        viewModelScope.launch {
            importSettings(context, uri, this@MusicPlayerViewModel)
        }
    }

    fun isMediaVolumeAtMax(): Boolean {
        // If the audio service is missing, current is 0 and max is 15, so this returns false.
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        val current = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        val max = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 15
        return current >= max
    }

    fun insertNotification(title: String, body: String) {
        viewModelScope.launch {
            repository.insertNotification(
                AppNotification(title = title, body = body)
            )
        }
    }
}
