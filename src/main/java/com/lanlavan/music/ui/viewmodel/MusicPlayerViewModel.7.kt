package com.lanlavan.music.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.data.repository.MusicRepository
import com.lanlavan.music.data.repository.SettingsRepository
import com.lanlavan.music.firebase.FirebaseAnalyticsHelper
import com.lanlavan.music.player.AudioPlayerManager
import com.lanlavan.music.player.lyrics.LrcLibResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MusicPlayerViewModel @Inject constructor(
    internal val repository: MusicRepository,
    internal val playerManager: AudioPlayerManager,
    internal val settingsRepository: SettingsRepository,
    @ApplicationContext internal val context: Context
) : ViewModel() {

    private val _dspMasterBypass = MutableStateFlow(false)

    // --- ACTIONS ---
    fun playSong(song: Song, queue: List<Song>, queueType: String = "MAIN_LIST", queueId: String = "ALL") {
        // Traza de arranque alrededor de la operacion sincrona play().
        // Se cierra en cuanto play() retorna.
        val startupTrace = runCatching {
            // Creating the trace is wrapped in runCatching so a Firebase failure never blocks
            // playback; the trace is then null and stop() is skipped.
            FirebasePerformance.getInstance().newTrace("playback_startup").also { it.start() }
        }.getOrNull()
        // The trace covers only this synchronous call, since it is stopped as soon as play()
        // returns.
        playerManager.play(song, queue, queueType, queueId)
        runCatching { startupTrace?.stop() }
        // Analytics events
        FirebaseAnalyticsHelper.logSongPlay(context, song.titleToShow, song.artist, song.duration)
        // Only PLAYLIST queues log this event, with queueId passed as the playlist id.
        if (queueType == "PLAYLIST") FirebaseAnalyticsHelper.logPlaylistPlayed(context, queueId)
        // Crashlytics custom keys
        runCatching {
            // Crashlytics keys are best effort; any failure here is swallowed after playback has
            // already started.
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKey("current_song", song.titleToShow)
            crashlytics.setCustomKey("artist", song.artist)
            crashlytics.setCustomKey("isPlaying", true)
        }
    }

    fun previous() {
        // The song is read before previous() so the skip event can name both songs; nothing is
        // logged if either is null.
        val previousSong = playerManager.currentSong.value
        playerManager.previous()
        val nextSong = playerManager.currentSong.value
        if (previousSong != null && nextSong != null) {
            FirebaseAnalyticsHelper.logSongSkip(context, previousSong.titleToShow, nextSong.titleToShow, forward = false)
        }
    }

    fun seekTo(positionMs: Long) { playerManager.seekTo(positionMs) }
    fun reorderPinnedPlaylists(fromIndex: Int, toIndex: Int) {
        viewModelScope.launch {
            val ids = pinnedPlaylistIds.value.toMutableList()
            // Ambos indices deben estar dentro de la lista actual
            if (fromIndex >= 0 && fromIndex < ids.size && toIndex >= 0 && toIndex < ids.size) {
                // Remove, then insert at toIndex in the shortened list. For [a,b,c] moving 0 to 2,
                // this gives [b,c] and then [b,c,a].
                val movedId = ids.removeAt(fromIndex)
                ids.add(toIndex, movedId)
                // Pinned ids are stored as one comma-separated string.
                settingsRepository.setPinnedPlaylists(ids.joinToString(","))
            }
        }
    }
    fun reorderPlaylistSongs(playlistId: String, songIds: List<String>) {
        viewModelScope.launch { repository.reorderPlaylistSongs(playlistId, songIds) }
    }
    fun removeSongFromPlaylist(playlistId: String, songId: String) { viewModelScope.launch { repository.removeSongFromPlaylist(playlistId, songId) } }
    fun removeFromQueue(index: Int) { playerManager.removeFromQueue(index) }
    fun reorderQueue(fromIndex: Int, toIndex: Int) { playerManager.reorderQueue(fromIndex, toIndex) }

    fun refreshFcmToken() { viewModelScope.launch { refreshFcmTokenTask() } }

    fun restoreSettings(context: Context) { viewModelScope.launch { restoreSettingsTask(context) } }
    fun saveLastOpenedFolder(folderPath: String) { viewModelScope.launch { settingsRepository.setLastOpenedFolder(folderPath) } }

    fun resetDsp() {
        // Limpia limitador, master bypass y todos los efectos
        _dspMasterBypass.value = false
        // The equalizer stays enabled, with ten flat bands.
        playerManager.setEqualizerEnabled(true)
        playerManager.setEqBands(FloatArray(10) { 0f })
        playerManager.setPreamp(0f)
        playerManager.setBassBoost(0f)
        playerManager.setTrebleBoost(0f)
        playerManager.setReverb(0f)
        playerManager.setVirtualizer(0f)
        // Stereo width resets to 1f, not 0f like the other effects.
        playerManager.setStereoWidth(1f)
        playerManager.setBalance(0f)
        playerManager.setLimiterEnabled(false)
        playerManager.setCompressorEnabled(false)
        playerManager.setSpatialAudioEnabled(false)
        playerManager.setCrossfeedEnabled(false)
        // The booster is turned off in the player at once, while its stored settings are written
        // afterwards in a coroutine.
        playerManager.setBoostGain(0, false)
        viewModelScope.launch {
            settingsRepository.setBoosterEnabled(false)
            settingsRepository.setBoostGainMb(0)
        }
    }

    fun renameSong(song: Song, newTitle: String) { viewModelScope.launch { renameSongTask(song, newTitle) } }

    fun restoreSong(song: Song) { viewModelScope.launch { repository.updateSong(song.copy(isHidden = false)) } }
    
    fun restoreAllHiddenSongs() { 
        viewModelScope.launch { 
            // Each hidden song is updated with its own call.
            repository.getHiddenSongsList().forEach { repository.updateSong(it.copy(isHidden = false)) } 
        } 
    }
    
    fun resetSongTitle(song: Song) { viewModelScope.launch { resetSongTitleTask(song) } }

    fun scanLocalMusic(usePhysicalTags: Boolean, isSilent: Boolean = false) {
        viewModelScope.launch {
            scanLocalMusicTask(usePhysicalTags, isSilent)
        }
    }

    // Delegates the chosen lyrics search result to the player.
    fun selectSearchResultLyrics(response: LrcLibResponse) { playerManager.selectSearchResultLyrics(response) }

}
