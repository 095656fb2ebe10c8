/*
 * Exercises MusicPlayerViewModel without any UI. Songs go into a fake media store, the view
 * model's own scan reads them in, and results are read back from its flows. awaitValue collects a
 * flow on a main-thread scope, as a screen does, and returns the first value that matches. The
 * store, view model and scope are made per test; tearDown cancels the scope and clears the view
 * model before it resets the database and settings store. The helpers build on each other:
 * scanSongs adds files and calls scan, and addToPlaylist waits for the playlist to grow by one.
 */
package com.lanlavan.music.ui.viewmodel

import android.media.AudioManager
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.lanlavan.music.AuroraApplication
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.player.lyrics.LrcLibLoopback
import com.lanlavan.music.testing.FakeMediaStore
import com.lanlavan.music.testing.resetAppDatabase
import com.lanlavan.music.testing.resetSettingsDataStore
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MusicPlayerViewModelTest {
    private val app: AuroraApplication = ApplicationProvider.getApplicationContext()
    private val music = File(app.filesDir, "Music")
    /**
     * Cancelled in tearDown, which ends any collectors still running.
     */
    private val main = CoroutineScope(Dispatchers.Main.immediate)
    private val viewModelStore = ViewModelStore()
    private lateinit var store: FakeMediaStore
    private lateinit var viewModel: MusicPlayerViewModel

    @Before
    fun setUp() {
        // Lyrics lookups of a played song go to the LRCLIB replacement on loopback
        LrcLibLoopback.folder
        store = FakeMediaStore.install()
        // As MainActivity gets it
        viewModel = ViewModelProvider(viewModelStore, MusicPlayerViewModel.Factory(app))[MusicPlayerViewModel::class.java]
    }

    @After
    fun tearDown() {
        main.cancel()
        viewModelStore.clear()
        store.shutdown()
        resetAppDatabase()
        resetSettingsDataStore()
    }

    /**
     * A 10 000 ms limit for every wait in this class.
     */
    private fun runUntil(done: () -> Boolean) = com.lanlavan.music.testing.runUntil(10_000, done)

    /** Collects the flow on the main thread, as a screen does, until a value matches. */
    private fun <T> Flow<T>.awaitValue(match: (T) -> Boolean): T {
        val found = mutableListOf<T>()
        // Only the first match is kept, so single() below sees exactly one value even when the
        // flow emits more.
        val job = main.launch { collect { if (found.isEmpty() && match(it)) found.add(it) } }
        runUntil { found.isNotEmpty() }
        job.cancel()
        return found.single()
    }

    private fun addSong(path: String, title: String, artist: String = "Artist") =
        store.addAudio(File(music, path), title, artist, "Album")

    private fun scan(count: Int): List<Song> {
        viewModel.scanLocalMusic(usePhysicalTags = false)
        // Waits for the scanning flag to fall, then separately for allSongs to reach count;
        // sorting by title fixes the index order.
        runUntil { !viewModel.isScanning.value }
        return viewModel.allSongs.awaitValue { it.size == count }.sortedBy { it.title }
    }

    private fun scanSongs(vararg titles: String): List<Song> {
        titles.forEach { addSong("$it.wav", it) }
        return scan(titles.size)
    }

    private fun addToPlaylist(playlistId: String, song: Song) {
        viewModel.setActivePlaylist(playlistId)
        // Reads the current size first, so the wait can require exactly one more row.
        val before = viewModel.playlistSongs.awaitValue { true }.size
        viewModel.addSongToPlaylist(playlistId, song.id)
        viewModel.playlistSongs.awaitValue { it.size == before + 1 }
    }

    @Test
    fun aScanFillsTheLibraryFlows() {
        addSong("Rock/one.wav", "One", "Band A")
        addSong("Jazz/two.wav", "Two", "Band B")

        val songs = scan(2)

        assertEquals(listOf("One", "Two"), songs.map { it.title })
        assertEquals(2, viewModel.recentlyAddedSongs.awaitValue { it.isNotEmpty() }.size)
        val progress = viewModel.scanProgress.awaitValue { it.totalSongs > 0 }
        // After two songs, progress reads 100 and not scanning, and counts two artists, Band A and
        // Band B.
        assertEquals(100, progress.progressPercent)
        assertFalse(progress.isScanning)
        assertEquals(2, progress.artistsCount)
    }

    @Test
    fun playSongMakesTheSongCurrent() {
        val songs = scanSongs("One", "Two")

        viewModel.playSong(songs[1], songs)

        assertEquals(songs[1].id, viewModel.currentSong.awaitValue { it != null }!!.id)
        // The queue is the list that was passed, in its order, and does not start at the chosen
        // song.
        assertEquals(songs.map { it.id }, viewModel.playbackQueue.value.map { it.id })
    }

    @Test
    fun aCreatedPlaylistTakesASongAndSortsBeforeTheSpecialOnes() {
        val song = scanSongs("One").single()

        viewModel.createPlaylist("Mix")
        val playlists = viewModel.sortedPlaylists.awaitValue { list -> list.any { it.name == "Mix" } }
        addToPlaylist(playlists.first().id, song)

        // Mix comes before the three built-in playlists, which is why first() above is the new
        // one.
        assertEquals(listOf("Mix", "Favorites", "Recently Added", "Most Played"), playlists.map { it.name })
        assertEquals(listOf(song.id), viewModel.playlistSongs.value.map { it.id })
    }

    @Test
    fun toggleFavoriteAddsTheSongToFavorites() {
        val song = scanSongs("One", "Two")[0]

        viewModel.toggleFavorite(song)

        assertEquals(listOf(song.id), viewModel.favoriteSongs.awaitValue { it.isNotEmpty() }.map { it.id })
    }

    @Test
    fun searchFindsSongsByTitle() {
        scanSongs("Morning Light", "Night Drive")

        viewModel.updateSearchQuery("night")

        // A lower-case query finds Night Drive, so matching ignores case; Morning Light does not
        // contain night.
        assertEquals(listOf("Night Drive"), viewModel.searchResults.awaitValue { it.isNotEmpty() }.map { it.title })
    }

    @Test
    fun restoreBringsBackTheBackedUpSettings() {
        viewModel.setFontSize("Large")
        viewModel.fontSize.awaitValue { it == "Large" }
        viewModel.backupSettings(app)
        // Backup writes aurora_settings_backup.json to the cache directory; the file's presence is
        // the sign that the backup finished.
        runUntil { File(app.cacheDir, "aurora_settings_backup.json").exists() }
        viewModel.setFontSize("Small")
        viewModel.fontSize.awaitValue { it == "Small" }

        viewModel.restoreSettings(app)

        // Waits for any value other than Small, then requires that value to be Large.
        assertEquals("Large", viewModel.fontSize.awaitValue { it != "Small" })
    }

    @Test
    fun anExportedM3uImportsAsANewPlaylistInItsOrder() {
        val songs = scanSongs("One", "Two")
        viewModel.createPlaylist("Trip")
        val trip = viewModel.allPlaylists.awaitValue { it.isNotEmpty() }.single()
        // Added in reverse, Two then One, so the imported order shows that the M3U keeps playlist
        // order rather than title order.
        songs.reversed().forEach { addToPlaylist(trip.id, it) }
        val file = File(app.filesDir, "trip.m3u")

        viewModel.exportPlaylistToM3U(app, trip.id, Uri.fromFile(file))
        runUntil { file.length() > 0 }
        viewModel.importPlaylistFromM3U(app, Uri.fromFile(file))

        // The import makes a second playlist; it is the one whose id is not trip's.
        val imported = viewModel.allPlaylists.awaitValue { it.size == 2 }.single { it.id != trip.id }
        viewModel.setActivePlaylist(imported.id)
        assertEquals(listOf("Two", "One"), viewModel.playlistSongs.awaitValue { it.size == 2 }.map { it.title })
    }

    @Test
    fun duplicatesCleanupKeepsOneSongPerTitleAndArtist() {
        addSong("a/song.wav", "Song", "Artist")
        // Matches the first song except for spaces and case, so cleanup counts it as a duplicate;
        // Other stays.
        addSong("b/song.wav", " song ", "ARTIST")
        addSong("c/other.wav", "Other", "Artist")
        scan(3)
        var removed = -1

        // The callback receives the number of songs removed; the -1 above marks it as not yet
        // called.
        viewModel.detectAndCleanupDuplicates(app) { removed = it }

        runUntil { removed >= 0 }
        assertEquals(1, removed)
        assertEquals(2, viewModel.allSongs.awaitValue { it.size < 3 }.size)
    }

    @Test
    fun integrityCheckRemovesSongsWhoseFileIsGone() {
        val songs = scanSongs("One", "Two")
        // Deleting the file behind songs[0] leaves exactly one entry whose file is missing.
        File(songs[0].path).delete()
        var missing = -1

        viewModel.checkLibraryIntegrity(app) { missing = it }

        runUntil { missing >= 0 }
        assertEquals(1, missing)
        assertEquals(listOf(songs[1].id), viewModel.allSongs.awaitValue { it.size == 1 }.map { it.id })
    }

    @Test
    fun boosterAtFullVolumeStepsUpOneLevelPerVolumeKeyPress() {
        val audio = app.getSystemService(AudioManager::class.java)!!
        // Volume is set to its maximum, so further steps go to the booster.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0)
        val settings = app.container.settingsRepository
        fun storedGain() = runBlocking { settings.boostGainMb.first() }

        viewModel.setBoosterEnabled(true)
        // As MainActivity's volume keys read it, with no screen collecting the booster state
        runUntil { viewModel.boosterEnabled.value }
        viewModel.stepUpExtraBoost()
        // Each step adds 160: the first gives 160 in the view model, and the second is read from
        // the settings store, where it lands as 320.
        runUntil { viewModel.boostGainMb.value == 160 }
        viewModel.stepUpExtraBoost()
        runUntil { storedGain() != 160f }

        assertEquals(320f, storedGain())
        // A step from the volume keys also asks for the booster panel to show.
        assertTrue(viewModel.showBoosterFromVolume.value)
    }

    @Test
    fun firstLaunchHoldsUntilOnboardingClearsIt() {
        assertEquals(true, viewModel.isFirstLaunch.awaitValue { it != null })
        // Waits half a second of real time to check that the value does not turn false on its own.
        val settled = System.currentTimeMillis() + 500
        runUntil { System.currentTimeMillis() > settled }
        assertEquals(true, viewModel.isFirstLaunch.value)

        viewModel.setFirstLaunch(false)

        assertEquals(false, viewModel.isFirstLaunch.awaitValue { it == false })
    }

    @Test
    fun renameShowsTheNewTitleAndResetBringsBackTheFileTitle() {
        val song = scanSongs("One").single()

        // The new title is trimmed, so " First " shows as First, while title keeps the file's One.
        viewModel.renameSong(song, " First ")
        val renamed = viewModel.allSongs.awaitValue { it.single().renamedTitle != null }.single()
        viewModel.resetSongTitle(renamed)

        // renamed is the snapshot taken before the reset, so it still carries the new title.
        assertEquals("First", renamed.titleToShow)
        assertEquals("One", renamed.title)
        assertEquals("One", viewModel.allSongs.awaitValue { it.single().renamedTitle == null }.single().titleToShow)
    }
}
