/*
 * Tests the home-screen widgets through a Device driver that takes text commands such as widget
 * add, widget tap, tap and wait, under shadows for audio output, the application and the
 * app-widget manager. setUp writes three 5 000 ms WAV files into a temporary Music folder, hands
 * that folder to Device, grants audio permission and scans, so songs holds Blue Morning, Night
 * Drive and Sunday Walk in title order. Each test places one widget and reads its texts back as
 * widget 1, comparing them with the player manager's state. tearDown kills the app through Device
 * before it resets the database and settings store.
 */
package com.lanlavan.music.widget

import android.Manifest
import com.lanlavan.music.AuroraApplication
import com.lanlavan.music.MainActivity
import com.lanlavan.music.data.model.Playlist
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.player.lyrics.LrcLibLoopback
import com.lanlavan.music.testing.FakeMediaStore
import com.lanlavan.music.testing.resetAppDatabase
import com.lanlavan.music.testing.resetSettingsDataStore
import device.Device
import device.DeviceAppWidgetManager
import device.DeviceApplication
import device.DeviceAudioTrack
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The home-screen widgets, placed, shown and pressed on the device stand-in's home screen. The
 * screen is mdpi: with Robolectric's legacy graphics, BitmapFactory.decodeResource does not scale
 * to the screen's density as a phone's does, and ArtworkProvider's fallback art then fails.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAudioTrack::class, DeviceApplication::class, DeviceAppWidgetManager::class], qualifiers = "w400dp-h800dp")
class WidgetsTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A getter, so each use reads the current application from Robolectric.
     */
    private val app get() = RuntimeEnvironment.getApplication() as AuroraApplication
    private lateinit var device: Device
    private lateinit var songs: List<Song>

    @Before
    fun setUp() {
        // Read before any playback, so LrcLibLoopback is set up before a lyrics lookup can happen.
        LrcLibLoopback.folder
        val music = folder.newFolder("Music")
        listOf("Blue Morning", "Night Drive", "Sunday Walk").forEach { FakeMediaStore.writeWav(File(music, "$it.wav"), 5000) }
        device = Device(music)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        songs = runBlocking {
            app.container.repository.scanLocalAudio(usePhysicalTags = false, isSilent = true)
            app.container.repository.getAllSongsList().sortedBy { it.title }
        }
    }

    @After
    fun tearDown() {
        device.killApp()
        resetAppDatabase()
        resetSettingsDataStore()
    }

    /**
     * Lets the device's time pass until check holds, for at most 20 s of real time (the player and
     * the widget updates run on their own threads).
     */
    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        // Each round advances the device by 200 ms; on timeout it returns quietly, and the asserts
        // that follow report the failure.
        while (!check() && System.currentTimeMillis() < end) device.run("wait 200ms")
    }

    @Test
    fun theNowPlayingWidgetShowsThePlayingSongAndItsNextButtonMovesThePlayerOn() {
        val player = app.container.playerManager
        device.run("widget add Now playing")
        // The queue is all three songs, starting at Blue Morning, so Next moves to Night Drive.
        player.play(songs[0], songs, "SONGS", "")
        waitUntil { "Blue Morning" in device.run("widget texts 1") }
        // Checked again because waitUntil does not fail by itself.
        assertTrue("Blue Morning" in device.run("widget texts 1"))

        device.run("widget tap 1 Next")
        waitUntil { "Night Drive" in device.run("widget texts 1") }
        assertEquals("Night Drive", player.currentSong.value?.title)
        assertTrue("Night Drive" in device.run("widget texts 1"))
    }

    @Test
    fun aLibraryShortcutOpensMainActivityOnTheAlbumsTab() {
        // Cleared so that the activity the shortcut opens shows its tabs, not first-launch
        // screens.
        runBlocking { app.container.settingsRepository.setFirstLaunch(false) }
        device.run("widget add Library shortcuts")
        device.run("widget tap 1 Albums")

        // The albums tab lists the folder's album
        device.run("wait 3 tracks")
        assertTrue(device.topActivity is MainActivity)
        // All three files sit in the one Music folder, hence 3 tracks.
        assertTrue(device.texts().containsAll(listOf("Albums", "Music", "3 tracks")))
    }

    @Test
    fun thePlaylistWidgetListsItsPlaylistsSongsAndARowPlaysItsSong() {
        val player = app.container.playerManager
        runBlocking {
            app.container.repository.insertPlaylist(Playlist("road_trip", "Road Trip"))
            // Sunday Walk is added before Blue Morning, so both the widget and the queue must keep
            // insertion order, not title order.
            app.container.repository.addSongToPlaylist("road_trip", songs[2].id)
            app.container.repository.addSongToPlaylist("road_trip", songs[0].id)
        }
        device.run("widget add Playlist")
        // The widget's configure activity asks which playlist it shows
        assertTrue(device.texts().containsAll(listOf("Select a playlist", "Road Trip")))
        // Answers the configure activity with Road Trip.
        device.run("tap Road Trip")
        waitUntil { "Sunday Walk" in device.run("widget texts 1") }
        assertEquals(
            listOf("Road Trip", "2 tracks", "Sunday Walk", "Blue Morning"),
            device.run("widget texts 1").filter { it in listOf("Road Trip", "2 tracks") + songs.map { s -> s.title } }
        )

        device.run("widget tap 1 Blue Morning")
        waitUntil { player.currentSong.value?.title == "Blue Morning" }
        assertEquals("Blue Morning", player.currentSong.value?.title)
        // Tapping a row queues the whole playlist in its order, songs[2] then songs[0].
        assertEquals(listOf(songs[2], songs[0]), player.playbackQueue.value)
    }
}
