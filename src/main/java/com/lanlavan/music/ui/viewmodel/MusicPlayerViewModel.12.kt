package com.lanlavan.music.ui.viewmodel

import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.lanlavan.music.AuroraApplication
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.data.repository.MusicRepository
import com.lanlavan.music.data.repository.SettingsRepository
import com.lanlavan.music.firebase.FirebaseAnalyticsHelper
import com.lanlavan.music.player.AudioPlayerManager
import com.lanlavan.music.ui.theme.AuroraThemeOption
import kotlin.math.round
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Allows flatMapLatest, an opt-in coroutines API.
 */
@Suppress("OPT_IN_USAGE")
class MusicPlayerViewModel(
    private val repository: MusicRepository,
    private val playerManager: AudioPlayerManager,
    private val settingsRepository: SettingsRepository,
    private val context: Context
) : ViewModel() {

    private val _showBoosterFromVolume = MutableStateFlow(false)

    /**
     * Lazily starts collecting on first read; until then the value is false.
     */
    private val shuffleEnabled: StateFlow<Boolean> = playerManager.isShuffleEnabled
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    private val equalizerEnabled: StateFlow<Boolean> = playerManager.isEqualizerEnabled
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    private val _searchQuery = MutableStateFlow("")

    /**
     * A new query cancels the previous search; blank queries yield an empty list without calling
     * the repository.
     */
    private val searchResults: StateFlow<List<Song>> = _searchQuery.flatMapLatest { query ->
        if (query.isBlank()) {
            kotlinx.coroutines.flow.flowOf(emptyList())
        } else {
            repository.searchSongs(query)
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    fun stepDownExtraBoost() {
        viewModelScope.launch {
            val gainMb = boostGainMb.value
            val active = boosterEnabled.value
            if (active && gainMb > BOOST_MIN_ACTIVE_MB) {
                // Gain never goes negative; reaching zero turns the booster off instead of storing
                // a zero gain.
                val newGain = (gainMb - BOOST_LEVEL_STEP_MB).coerceAtLeast(0)
                if (newGain <= BOOST_MIN_ACTIVE_MB) {
                    setBoosterEnabled(false)
                } else {
                    setBoostGainMb(newGain)
                }
                // Shows the booster UI after every effective step down; no step means no UI.
                triggerBoosterFromVolume()
            }
        }
    }

    fun stepUpExtraBoost() {
        viewModelScope.launch {
            val gainMb = boostGainMb.value
            val active = boosterEnabled.value
            // A booster that is off or at zero gain restarts at one step (160 mB), ignoring any
            // older stored gain.
            val newGain = if (active && gainMb > BOOST_MIN_ACTIVE_MB) {
                (gainMb + BOOST_LEVEL_STEP_MB).coerceAtMost(BOOST_MAX_MB)
            } else {
                BOOST_LEVEL_STEP_MB
            }
            if (!active) {
                // Enabling happens before the gain write, so both are persisted in this order.
                settingsRepository.setBoosterEnabled(true)
            }
            setBoostGainMb(newGain)
            triggerBoosterFromVolume()
        }
    }

    fun toggleEqualizer() {
        playerManager.setEqualizerEnabled(!equalizerEnabled.value)
    }

    fun toggleFavorite(song: Song) {
        viewModelScope.launch {
            repository.toggleFavorite(song)
            // The logged state is the inverse of the passed song, so callers must pass the song as
            // it was before the toggle.
            val updatedSong = song.copy(isFavorite = !song.isFavorite)
            FirebaseAnalyticsHelper.logFavoriteToggled(context, song.titleToShow, updatedSong.isFavorite)
        }
    }

    fun toggleFavoriteAlbum(albumName: String) {
        viewModelScope.launch {
            val currentFavs = favoritedAlbums.value.toMutableList()
            if (currentFavs.contains(albumName)) {
                currentFavs.remove(albumName)
            } else {
                currentFavs.add(albumName)
            }
            // Favorites are persisted as one comma-joined string.
            settingsRepository.setFavoritedAlbums(currentFavs.joinToString(","))
        }
    }

    fun togglePinPlaylist(playlistId: String) {
        viewModelScope.launch {
            val currentPins = pinnedPlaylistIds.value.toMutableList()
            if (currentPins.contains(playlistId)) {
                currentPins.remove(playlistId)
            } else {
                // At most three playlists can be pinned; a fourth is ignored silently, while
                // unpinning is always allowed.
                if (currentPins.size < 3) {
                    currentPins.add(playlistId)
                } else {
                    return@launch // limit reached
                }
            }
            settingsRepository.setPinnedPlaylists(currentPins.joinToString(","))
        }
    }

    fun toggleShuffle() {
        val newShuffle = !shuffleEnabled.value
        playerManager.setShuffle(newShuffle)
        android.widget.Toast.makeText(
            context,
            if (newShuffle) "Shuffle On (Randomized Queue)" else "Shuffle Off (Original Queue)",
            android.widget.Toast.LENGTH_SHORT
        ).show()
    }

    fun triggerBoosterFromVolume() {
        _showBoosterFromVolume.value = true
    }

    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
        // Blank queries are not logged, matching the blank check in searchResults.
        if (query.trim().isNotEmpty()) {
            val resultsCount = searchResults.value.size
            FirebaseAnalyticsHelper.logSearchPerformed(context, query, resultsCount)
        }
    }

    fun updateSongMetadata(song: Song, title: String, artist: String, album: String, genre: String, year: String, trackNumber: Int?) {
        // The file write and database update run on IO, file first; the UI update is then posted
        // back to Main.
        viewModelScope.launch(Dispatchers.IO) {
            repository.updatePhysicalSongMetadata(song, title, artist, album, genre, year, trackNumber)
            
            // Update local database entity
            val updatedSong = song.copy(
                title = title,
                artist = artist,
                album = album,
                genre = genre,
                year = year,
                trackNumber = trackNumber
            )
            repository.updateSong(updatedSong)

            withContext(Dispatchers.Main) {
                applyUpdatedSong(updatedSong)
            }
        }
    }

    fun updateTheme(option: AuroraThemeOption) {
        viewModelScope.launch {
            settingsRepository.setThemeOption(option.name)
        }
    }

    companion object {
        private const val BOOST_STEPS = 15 // 10% .. 150%
        const val BOOST_LEVEL_STEP_MB = 160 // ~1.6 dB per UI volume step (+10 points per click)
        /**
         * 160 × 15 = 2400, which fits in a Short, so the round trip keeps the value.
         */
        const val BOOST_MAX_MB = (BOOST_LEVEL_STEP_MB * BOOST_STEPS).toShort().toInt()
        private const val BOOST_MIN_ACTIVE_MB = 0
    }

    /** Stream volume times ten below max volume; at max, the device base plus up to 150 points of boost. */
    fun getDisplayVolumePercent(boostGainMbVal: Int, isEnabled: Boolean): Int {
        val base = deviceBaseMaxVolumePercent
        if (!isMediaVolumeAtMax()) {
            val streamVol = (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)
                ?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
            // Integer math makes the factor 10, so stream volume 7 displays as 70.
            return streamVol * (100 / 10)
        }
        if (!isEnabled || boostGainMbVal <= 0) return base
        // Gain in millibels is turned into dB, then scaled so 24 dB maps to 150 points: 160 mB
        // gives round(1.6 / 24 × 150) = 10, and BOOST_MAX_MB (2400) gives 150.
        val extra = round(boostGainMbVal / 100f / 24f * 150f).toInt()
        return base + extra
    }

    class Factory(private val application: AuroraApplication) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(MusicPlayerViewModel::class.java)) {
                return MusicPlayerViewModel(
                    application.container.repository,
                    application.container.playerManager,
                    application.container.settingsRepository,
                    application.applicationContext
                ) as T
            }
            // Only MusicPlayerViewModel can be built here; any other class throws.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
